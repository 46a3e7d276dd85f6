/*
 * Entity pairing an ElectricBean with a string flag, both public fields.
 */
package com.syretro.net.model;

public class UserAddEle extends Entity {
	private static final long serialVersionUID = 1L;
	public ElectricBean electricBean;// 用电信息

	public String num_flag;// 添加用电标识
}
