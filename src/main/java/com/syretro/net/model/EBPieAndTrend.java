/*
 * Bundles a total with a list of pie slices and a list of trend points. The two lists start null,
 * while the total starts as an empty string.
 */
package com.syretro.net.model;

import java.io.Serializable;
import java.util.List;

public class EBPieAndTrend implements Serializable{
	private static final long serialVersionUID = 1L;
	public String num_sum = ""; // 用电的数量
	public List<EBElecAlysisPie> alysisPies;
	public List<EBPerTimeElecTrend> timeElecTrends;
}
