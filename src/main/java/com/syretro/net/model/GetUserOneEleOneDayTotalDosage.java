/*
 * Reply for one appliance's day. It adds only a string list of hourly values to Entity.
 */
package com.syretro.net.model;

import java.util.List;

/**
 * 获取某天以及每一天的用电量和总用电量
 * 
 */
public class GetUserOneEleOneDayTotalDosage extends Entity {

	private static final long serialVersionUID = 1L;

	public List<String>	  mList; // 获取24小时的每一个小时的用电量数组，效果例如：{0=123,0=12,0=4,0=21}

}
