/*
 * Holds one device entry inside a scene mode: the user and mode ids, the on-state and mode
 * commands with the protocol version, and the device's own record fields such as codes, brand,
 * type, name, counters and dates. Every String field stays null until assigned. The boolean flag
 * is the only exception and starts false. Its device fields largely match those of ElectricBean.
 */
package com.syretro.net.model;

import java.io.Serializable;

/**
 * 情景模式编辑信息解析类
 * flag = 0  // 成功
 * flag = -1 // 没数据
 */
public class EditModeEleBean implements Serializable {
	private static final long serialVersionUID = 1L;	

	public String num_user_guid;
	public String vc2_user_account;		// 手机号
	public String num_model_guid;		// 情景模式ID
	public String vc2_mode_active;		// 情景名字
	public String vc2_smartequ_statuscmd; // 设备开状态指令
	public String vc2_smartequ_modecmd; // 设备模式指令
	public String vc2_agree_version;	// 通讯协议
	public String num_status;
	public String num_day_count;
	public String num_month_count;
	public String num_user2ctrl2dev_guid;
	public String num_user2ctrl_guid;
	public String vc2_dev_code;
	public String num_isintelligent;
	public String dat_create;
	public String dat_update;
	public String vc2_real_equbrand;
	public String vc2_equtype_code;
	public String vc2_real_equtype_code;
	public String vc2_dev_name;
	public String vc2_rmk;
	public String num_model2dev_guid;   
	public String num_ctrl_times;
	public String num_await_power;
	public String vc2_dev_flag;
	public String vc2_nodeid;
	public String dat_end;
	
	public boolean isExitCurrentMode = false;	// 用来新建模式或编辑模式的时候，判断情景模式中是否已经配置过设备开状态的标志
}
