/*
 * Carries a device's real-time power plus its day and month electricity use as strings.
 */
package com.syretro.net.model;

public class QueryOneEleRealTimePowerTodayElectricityAndMonthElectricity extends Entity {

	/**
	 * 设备实时功率 设备当天用电量 设备当月用电量
	 */
	private static final long serialVersionUID = 1L;
	public String num_day_count ;
	public String num_month_count;
	public String elec_power;

}
