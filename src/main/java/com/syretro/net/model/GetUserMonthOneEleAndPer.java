/*
 * Month reply for one device: a total string and a list of per-date usage entries.
 */
package com.syretro.net.model;

import java.util.List;

/**
 * 获取当月某设备每天的用电量和总电量:
 */
public class GetUserMonthOneEleAndPer extends Entity{
	private static final long serialVersionUID = 1L;
	
	/**所有用电器当月的总用电量*/
	public String		num_sum;
	public List<PerdateListBean>	mList;
}
