/*
 * Serializable count record; num_notreaded and num_all are Strings, so callers parse them before
 * any arithmetic.
 */
package com.syretro.net.model;

import java.io.Serializable;

public class UnReadRemindNumber implements Serializable {

	private static final long serialVersionUID = 1L;

	public String num_remindtype_guid;

	public String num_notreaded;

	public String num_all;
}
