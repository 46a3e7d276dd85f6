/*
 * One point of a usage trend, made of a date label and a consumption value. Both are strings that
 * start empty.
 */
package com.syretro.net.model;

import java.io.Serializable;

public class EBPerTimeElecTrend implements Serializable{
	private static final long serialVersionUID = 1L;
	public String vc2_used_date = ""; // 时间
	public String num_elec = ""; // 用电量
}
