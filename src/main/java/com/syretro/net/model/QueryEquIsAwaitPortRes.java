/*
 * Holds one device's standby flag and its own current power in watts, keyed by device guid.
 */
package com.syretro.net.model;

public class QueryEquIsAwaitPortRes extends Entity {

	private static final long serialVersionUID = 1L;
	public String num_user2ctrl2dev_guid; // 设备guid
	public String num_isawait; // 0/1 何时控制通断可使用
	public String elec_power; //当前设备独有功率（W）

}
