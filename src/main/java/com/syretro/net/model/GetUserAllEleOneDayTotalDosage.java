/*
 * Reply that adds one day's usage values, as a list of strings, to the inherited status fields.
 */
package com.syretro.net.model;

import java.util.List;

/**
 * 获取用户当前设备连接下一天所用电器的总电量
 * 
 */
public class GetUserAllEleOneDayTotalDosage extends Entity {

	private static final long serialVersionUID = 1L;

	// 今日的用电量， 效果如：mList{00=170.469700, 01=170.469700, 02=170.469700，...，23=170.469700}
	public List<String>	  mList; 

}
