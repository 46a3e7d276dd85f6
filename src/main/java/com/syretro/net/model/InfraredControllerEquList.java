/*
 * Reply that wraps controller devices in one list, which is null until assigned.
 */
package com.syretro.net.model;

import java.util.List;

public class InfraredControllerEquList extends Entity {
	private static final long serialVersionUID = 1L;
	public List<InfraredControllerEqu> infraredConList;
}
