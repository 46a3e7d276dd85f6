/*
 * Subclass of Entity wrapping a public list of UserRemindDev items, null until assigned.
 */
package com.syretro.net.model;

import java.util.List;

public class StandbyElesList extends Entity {
	
	public List<UserRemindDev> mList;

	private static final long serialVersionUID = 1L;

}
