package com.syretro.net.model;

import java.util.List;

/**
 * 获取当天的指定设备的用电量
 * 
 */
public class GetUserHourOneEleAndPer extends Entity{
	private static final long serialVersionUID = 1L;
	/**所有用电器当天的总用电量*/
	public String		num_sum;
	/**list的{'hours': '当前小时, 'value': '>>value'}*/
	public List<PerdateListBean>	mList;
}
