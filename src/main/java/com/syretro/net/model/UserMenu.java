/*
 * Serializable menu entry of code, name and order, all strings defaulting to empty.
 */
package com.syretro.net.model;

import java.io.Serializable;

public class UserMenu implements Serializable {
	private static final long serialVersionUID = 1L;

	public String vc2_menu_code = "";
	public String vc2_menu_name = "";
	public String num_order = "";

}
