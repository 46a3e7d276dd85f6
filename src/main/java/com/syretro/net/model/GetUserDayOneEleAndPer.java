/*
 * Pairs one appliance's total for the day with its list of dated usage entries.
 */
package com.syretro.net.model;

import java.util.List;

/**
 *  获取用户当天指定设备用电器
 */
public class GetUserDayOneEleAndPer extends Entity{
	private static final long serialVersionUID = 1L;
	
	/**该用电器当天的总用电量*/
	public String		num_sum;
	
	public List<PerdateListBean>	mList;
}
