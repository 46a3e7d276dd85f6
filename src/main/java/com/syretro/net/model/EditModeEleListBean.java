/*
 * Wraps the list of scene-mode device entries. The list is null until assigned.
 */
package com.syretro.net.model;

import java.io.Serializable;
import java.util.List;

public class EditModeEleListBean implements Serializable{
	private static final long serialVersionUID = 1L;
	
	//模式信息集合
	public List<EditModeEleBean> mList;
}
