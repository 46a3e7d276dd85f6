/*
 * Socket status reply: current, power, daily and monthly usage, on/off, overload and power-factor
 * values plus the node address. All are strings, including cmdFlag, which is a boolean in the GTD
 * control replies.
 */
package com.syretro.net.model;

public class GdtSocketBean extends Entity{
	private static final long serialVersionUID = 1L;
	public String cmdFlag;
	/**
	当前电流，A*/
	public String numElec;
	/**
	当前功率，W*/
	public String numPower;
	/**
	当前日使用电量，度*/
	public String num_day_count;
	/**当前月使用电量，度*/
	public String num_month_count;
	/**当前开关标志，1、开；0、关*/
	public String openFlag;
	/**过载*/
	public String overLoad;
	/**功率因子*/
	public String powError;
	
	/**点的逻辑地址*/
	public String vc2_nodeid;


	
}
