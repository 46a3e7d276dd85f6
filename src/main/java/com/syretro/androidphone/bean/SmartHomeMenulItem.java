/*
 * Mutable menu entry with public fields, built either empty or all at once.
 */
package com.syretro.androidphone.bean;

/**
 * 首页菜单项：图标、名称、菜单编码（如"M6"）及选中状态
 */
public class SmartHomeMenulItem {
	/**
	 * A drawable resource id, shown as the cell's icon by SmartHomeMenuAdapter.
	 */
	public int id;
	public String name;
	public String orderId;
	public int selected;

	public SmartHomeMenulItem() {
		super();
	}

	public SmartHomeMenulItem(int id, String name, String orderId, int selected) {
		super();
		this.id = id;
		this.name = name;
		this.orderId = orderId;
		this.selected = selected;
	}
}
