/*
 * Carries one device's day and month electricity use as strings.
 */
package com.syretro.net.model;

public class QueryEquElecOfDayAndMonthPortRes extends Entity{
	public String num_day_count ;              // 当前设备当天用电量
    public String num_month_count;             // 当前设备当月用电量

}
