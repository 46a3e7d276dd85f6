/*
 * Year usage reply: a string list of values beside the inherited status fields.
 */
package com.syretro.net.model;

import java.util.List;

/**
 * 获取用户当前设备连接下一年所用电器的总电量
 * 
 */
public class GetUserAllEleOneYearTotalDosage extends Entity {

	private static final long serialVersionUID = 1L;

	public List<String>	  mList; 

}
