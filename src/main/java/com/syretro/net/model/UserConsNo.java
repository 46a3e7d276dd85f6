/*
 * Entity for one account entry: number, name, address, selected flag and one uncommented flag, all
 * public strings.
 */
package com.syretro.net.model;

public class UserConsNo extends Entity {
	private static final long serialVersionUID = 1L;

	public String cons_no;// 户号
	public String cons_name;// 户名
	public String num_isselected;// 是否是选中此用电信息
	public String elec_addr;//用电地址
	public String ts_flag;
}
