/*
 * Reply that adds a list of usage values, as strings, to the inherited status fields.
 */
package com.syretro.net.model;

import java.util.List;

/**
 * 获取用户当前设备连接下一个月所用电器的总电量
 * 
 */
public class GetUserAllEleOneMonthTotalDosage extends Entity {

	private static final long serialVersionUID = 1L;

	public List<String>	  mList; 

}
