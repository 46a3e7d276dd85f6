/*
 * Holds one reminder entry of the kind returned for type 4113
 * (paginationGetUserRemindContentAndSettingReaded): its content, IDs, read flag, device name,
 * reminder type and device type code, all public Strings.
 */
package com.syretro.net.model;

import java.io.Serializable;

/**
 * 	APP获取用户提醒信息和设置信息(已读提醒) PORT4113
 */
public class RemindContentAndSettingReaded implements Serializable{
	private static final long serialVersionUID = 1L;
	public String vc2_remind_content;
	public String num_remind_guid;
	public String num_read_flag;//是否查看过
	public String num_user2ctrl_guid;
	public String num_user_guid;
	public String vc2_dev_name;
	public String num_remindtype_guid;
	public String vc2_equtype_code;
}
