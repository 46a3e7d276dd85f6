/*
 * Status reply for a bulb: command flag, node address, colour temperature, brightness, night-light
 * and on/off values, a sleep flag, and day and month usage. All are strings.
 */
package com.syretro.net.model;

/**
 *灯泡（统一） 
 */
public class HMLightBean extends Entity{
	private static final long serialVersionUID = 1L;
	public String cmdFlag;
	public String vc2_nodeid;
	public String num_colorTemp;
	public String num_brightness;
    public String num_nightLightNormally;
    public String vc2_openFlag;
    /**
     *
     休眠
     0：否
     1：是
     */
    public String num_humanDetection;
    public String num_day_count;
    public String num_month_count;
  
	
}
