/*
 * One child light of an aggregate light: parent and child link ids, owner, code, name, flag, node
 * address and status, with a command message and a boolean command result.
 */
package com.syretro.net.model;

/**
 * 聚合灯子灯信息
 *
 */
public class JHLightChildLight extends Entity {
	private static final long serialVersionUID = 1L;	

	public String num_user2ctrl2dev_child_guid;
	public String num_user2ctrl2dev_guid;
	public String num_user_guid;
	public String vc2_user_account;// 委托者（当前用户）
	public String vc2_dev_code;
	public String vc2_dev_name;
	public String vc2_dev_flag;
	public String vc2_nodeid;
	public String num_status;
	// 自己添加字段
	public String cmdMessage;
	public boolean cmdFlag;

}
