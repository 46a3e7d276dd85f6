package com.syretro.net.model;

/**
 * 返回用户最新消息推送设置标识
 */
public class User2Push extends Entity {
	/**
	 * Changing this value makes previously serialized instances fail to deserialize. The flags
	 * below are the text "0" or "1".
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 用户-推送关联主键
	 */
	public String num_user2push_guid;
	/**
	 * 用戸主键
	 */
	public String num_user_guid;
	/**
	 * 用戶与设备关联
	 */
	public String num_user2ctrl_guid;
	/**
	 * 内容推送标志 0：不推送 1：推送
	 */
	public String num_content_flag;
	/**
	 * 用电提醒标志 0：不提醒 1：提醒
	 */
	public String num_remind_flag;

	/**
	 * 戳时间
	 */
	public String dat_stamp;
}
