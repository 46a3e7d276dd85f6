/*
 * Entity bundling a list of ElecAlysisPie items with one TimeElecNum, both public fields.
 */
package com.syretro.net.model;

import java.util.ArrayList;

public class UseEleAlysEntity extends Entity {
	private static final long serialVersionUID = 1L;
	/**
	 * 用电饼图实体
	 */
	public ArrayList<ElecAlysisPie> mElecAlysisPieList;
	/**
	 * 间隔时间用电实体
	 */
	public TimeElecNum mTimeElecNum;

}
