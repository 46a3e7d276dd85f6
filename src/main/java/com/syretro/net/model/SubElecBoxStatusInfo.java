/*
 * Holds status readings for one sub box as public String fields, each starting as an empty string
 * rather than null.
 */
package com.syretro.net.model;

import java.io.Serializable;

/**
 * <br>
 * 子电箱状态信息 <br>
 * 
 */
public class SubElecBoxStatusInfo implements Serializable{
	

	private static final long serialVersionUID = 1L;
	/**
	 * The "" default holds only for objects made with new; Java deserialization skips these
	 * initializers, so a field missing from the stream comes back null.
	 */
	public String num_sub_elec_box_guid = "";
	public String vc2_sub_box_code = "";
	public String vc2_sub_box_name = "";
	public String num_voltage = "";
	public String num_current = "";
	public String num_power = "";
	public String num_elec = "";
	public String num_acc_elec = "";
	public String vc2_open_flag = "";
	public String num_temp = "";
	public String vc2_safe_state = "";

}
