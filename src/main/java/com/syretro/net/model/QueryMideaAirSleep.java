/*
 * Holds one sleep setting, its type and current set temperature, as strings.
 */
package com.syretro.net.model;

import java.io.Serializable;

public class QueryMideaAirSleep implements Serializable {

	private static final long serialVersionUID = 1L;
	public String vc2_sleeptype; //睡眠类型
	public String vc2_set_temp;  //当前睡眠温度
}
