/*
 * Serializable record linking a user and a device node, with a power value, remind flag, device
 * name, type and brand codes and protocol version, all public strings without initializers.
 */
package com.syretro.net.model;

import java.io.Serializable;

public class UserRemindDev implements Serializable {
	private static final long serialVersionUID = 1L;

	public String num_user2ctrl2dev_guid;
	public String num_user_guid;
	public String num_await_power;
	public String vc2_nodeid;
	public String num_awaitremind_flag;
	public String vc2_dev_name;
	public String vc2_equtype_code;
	public String vc2_real_equtype_code;
	public String vc2_real_equbrand;
	public String vc2_agree_version;
	// 是否智能设备 0否1是 默认1
	public String num_isintelligent;
}
