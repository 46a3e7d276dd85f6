/*
 * Holds a single public result string and declares no methods.
 */
package com.syretro.net.model;

/**
 * 设置报警列表排序
 */
public  class SettingUserRemindSort extends Entity {
	private static final long serialVersionUID = 1L;
	public  String result;// 结果
}
