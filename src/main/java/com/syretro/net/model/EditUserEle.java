package com.syretro.net.model;

/**
 * 设备名字修改解析类 
 * flag = 0   // 成功
 * flag = -1  // 修改失败
 * flag = -2  // 不存在此设备
 * flag = -3  // 用户不存在
 */
public class EditUserEle extends Entity {
	private static final long serialVersionUID = 1L;
	/**
	 * Like DeleteUserEle, this hides Entity.result, and the two fields hold separate values.
	 */
	public String result;
}
