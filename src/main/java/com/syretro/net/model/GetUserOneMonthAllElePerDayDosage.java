/*
 * Month reply for all appliances: a total string and a list of per-date entries, both null until
 * set.
 */
package com.syretro.net.model;

import java.util.List;

/**
 * 获取某月每天的各种类型的电耗，以及总电耗
 * 
 */
public class GetUserOneMonthAllElePerDayDosage extends Entity {

	private static final long serialVersionUID = 1L;

	/** 	// 所有用电器当天的总用电量*/
	public String			  num_sum;
	
	public List<PerdateListBean> mList;   // 获取的月数或者天数用电量，默认一年就是12个月，为12个值，其他月份就是天数不定的值。

}
