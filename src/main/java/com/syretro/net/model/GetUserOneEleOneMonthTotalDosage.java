/*
 * Reply for one appliance's month. It adds only a string list of per-day values to Entity.
 */
package com.syretro.net.model;

import java.util.List;

/**
 * 获取整个月的每一天的用电量
 * 
 */
public class GetUserOneEleOneMonthTotalDosage extends Entity {

	private static final long serialVersionUID = 1L;

	public List<String>	  mList; // 获取的月数或者天数用电量，默认一年就是12个月，为12个值，其他月份就是天数不定的值。

}
