/*
 * Pairs a list of PerdateListBean items with the text total num_sum; both fields start as null.
 */
package com.syretro.net.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 幢近日时段用电量明细时间
 */
public class TimeElecNum implements Serializable{
    
	private static final long serialVersionUID = 1L;
	
	public ArrayList<PerdateListBean>mPerTimeELecNumList;
	
	public String num_sum;

}
