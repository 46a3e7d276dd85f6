/*
 * Holds remaining electricity and usable days as Strings; both start as empty strings rather than
 * null.
 */
package com.syretro.net.model;

/**
 * 获取用户剩余电量，以及可用天数
 */
public class QueryUserRemainElecAndAvailableDaysPortRes extends Entity {
	private static final long serialVersionUID = 1L;
	public String remainElec = "";			//剩余电量
	public String availableDays = "";		//可用天数
}
