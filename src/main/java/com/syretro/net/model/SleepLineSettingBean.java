/*
 * Public string fields for one device's sleep-curve setting: mode, record and device ids, sleep
 * type and a command flag; no methods.
 */
package com.syretro.net.model;

/**
 * 睡眠曲线按钮是否可操作
 */
public  class SleepLineSettingBean extends Entity {
	private static final long serialVersionUID = 1L;
	public  String mode;// 是否开启传感器控制
	public  String num_airsleep_guid;// 唯一识别号
	public  String vc2_nodeid;// 设备编号
	public  String vc2_sleeptype;// 睡眠类型
	public  String cmdFlag;// cmdflag
	public  String num_user2ctrl2dev_guid;// 设备唯一号
}
