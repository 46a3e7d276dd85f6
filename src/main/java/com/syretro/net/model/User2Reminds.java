package com.syretro.net.model;

import java.io.Serializable;

/**
 * Links a user, a user-device binding and one reminder. The reminder type is a code held as a
 * string.
 */
public class User2Reminds implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 用戶与设备与提醒关联主键
	 */
	public String num_user2remind_guid;
	/**
	 * 用戶主键
	 */
	public String num_user_guid;
	/**
	 * 用戶与设备关联主键
	 */
	public String num_user2ctrl_guid;
	/**
	 * 提醒名称
	 */
	public String vc2_remind_name;
	/**
	 * 提醒类型标识 : 0：电量余量 1：电价余额 2：定时器 3：餘额
	 */
	public String num_remindtype_guid;
	/**
	 * 时间戳
	 */
	public String dat_stamp;
}
