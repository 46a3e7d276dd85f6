/*
 * Plain holder of one gateway's details as public strings: ids, version values, online and update
 * flags and its control code.
 */
package com.syretro.net.model;

/**
 * 绑定网关
 */
public  class ResGateway extends Entity {
	private static final long serialVersionUID = 1L;
	public  String num_user2ctrl_guid;
	public  String vc2_version_number;
	public  String vc2_online;
	public  String vc2_version_type;// 网关类型
	public  String vc2_version;// 网关版本号
	public  String vc2_isupdate;// 是否更新
	public  String vc2_ctrl_code;// 网关编号
}
