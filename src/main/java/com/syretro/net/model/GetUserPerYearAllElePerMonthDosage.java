/*
 * Year reply across appliances: monthly usage entries and a total, both unset until assigned.
 */
package com.syretro.net.model;

import java.util.List;

/**
 * 获取整年每个月各种用电的电量和总电量
 * 
 */
public class GetUserPerYearAllElePerMonthDosage extends Entity {

	private static final long serialVersionUID = 1L;

	// 该年份里面每个月用的电量
	public List<PerdateListBean> mList;
	
	/** 	// 所有用电器当天的总用电量*/
	public String			  num_sum;
}
