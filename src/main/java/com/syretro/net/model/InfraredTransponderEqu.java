/*
 * One infrared transponder with its ids, code, name, brand, type and registration command, plus
 * its controller devices. That list starts as an empty ArrayList, so callers can add to it without
 * a null check.
 */
package com.syretro.net.model;

import java.util.ArrayList;
import java.util.List;

public class InfraredTransponderEqu extends Entity {
	private static final long serialVersionUID = 1L;
	public String num_infrared_trans_guid;
	public String num_status;
	public String num_user_guid;
	public String vc2_addequ_cmd;
	/** 设备编号 */
	public String vc2_dev_code;
	public String vc2_dev_name;
	public String vc2_real_equbrand;
	public String vc2_real_equtype_code;
	public String vc2_user_account;
	public List<InfraredControllerEqu> infraredControlList = new ArrayList<InfraredControllerEqu>();
}
