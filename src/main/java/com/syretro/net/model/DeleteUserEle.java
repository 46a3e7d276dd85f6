package com.syretro.net.model;

/**
 * 删除用户设备解析类
 * flag = 0   // 成功
 * flag = -1  // 删除失败
 * flag = -2  // 不存在此设备
 * flag = -3  // 用户不存在
 */
public class DeleteUserEle extends Entity {
	private static final long serialVersionUID = 1L;
	/**
	 * This is a separate field that hides Entity.result. Code that reads result through an Entity
	 * reference sees the inherited field, not this one.
	 */
	public String result;
}
