/*
 * Groups a bound box's information with the list of its meters' guids and names. Both fields start
 * null.
 */
package com.syretro.net.model;

import java.util.List;

public class ElecBoxAllInfo {
	private static final long serialVersionUID = 1L;
	public UserBindElecBoxInfo boxInfo;
	/** 电能表的guid和名字的list集合信息 */
	public List<PerSubElecBoxGuidAndName> boxGuidAndNames;
}
