package com.syretro.net.model;

/**
 * 温控器
 */
public class HotWaterStatus extends Entity {
	/**
	 * Every value, including the temperatures, is a String that starts as null. Parse temperatures
	 * before comparing them.
	 */
	private static final long serialVersionUID = 1L;
	public String cmdFlag;
	/** 状态值 */
	public String openFlag; // 温控器开关状态0：否 1：是
	public String mode;
	public String out_temp;
	/** 进水温度 */
	public String in_temp;
	/** 设定温度 */
	public String set_temp;
	/** 0 关闭  1开启*/
	public String softSleep;
	/** 点的逻辑地址 */
	public String nodeId;
	/** 每天用电量 */
	public String num_day_count;
	public String num_month_count;
}
