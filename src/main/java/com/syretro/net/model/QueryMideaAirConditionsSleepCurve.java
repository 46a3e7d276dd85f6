/*
 * Holds sleep-curve temperature data and its flag as raw strings.
 */
package com.syretro.net.model;

public class QueryMideaAirConditionsSleepCurve extends Entity {

	/**
	 *  根据时间段查询空间下美的空调睡眠曲线数据
	 */
	private static final long serialVersionUID = 1L;
	public String tempData;
	public String tempFlag ;
}
