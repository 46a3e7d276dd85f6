/*
 * One device registered under an infrared controller. It holds ids linking it to the user and
 * controller, its code, name, brand and type, the protocol version, command strings, counters and
 * dates, all strings with no defaults. It does not extend Entity, so it has no status fields. It
 * is the element type of the lists in InfraredControllerEquList and InfraredTransponderEqu.
 */
package com.syretro.net.model;

import java.io.Serializable;

public class InfraredControllerEqu implements Serializable{
	private static final long serialVersionUID = 1L;
	public String dat_create;
	public String dat_end;
	public String dat_update;
	public String num_await_power;
	public String num_ctrl_times;
	public String num_infrared_control_guid;
	public String num_isintelligent;
	/** 0 表示创建，1 表示更行，2 表示删除 */
	public String num_status;
	public String num_user2ctrl2dev_guid;
	public String num_user2ctrl_guid;
	public String num_user_guid;
	public String vc2_addequ_cmd;
	public String vc2_agree_version;
	/** 设备编号 */
	public String vc2_dev_code;
	public String vc2_dev_flag;
	public String vc2_dev_name;
	public String vc2_equtype_code;
	public String vc2_nodeid;
	public String vc2_real_equbrand;
	public String vc2_real_equtype_code;
	public String vc2_rmk;
	public String vc2_smartequ_statuscmd;
	public String vc2_user_account;
}
