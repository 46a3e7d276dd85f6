/*
 * One slice of a breakdown by sub-box: user and sub-box ids, the sub-box name, its consumption and
 * its share. Every field is a string that starts empty rather than null.
 */
package com.syretro.net.model;

import java.io.Serializable;

public class EBElecAlysisPie implements Serializable{
	private static final long serialVersionUID = 1L;
	public String num_user_guid = "";
	public String num_sub_elec_box_guid = "";
	public String vc2_sub_box_name = "";
	public String num_elec = ""; // 总用电量
	public String elec_percent = ""; // 比例
}
