/*
 * Serializable pair of address text and its type, both defaulting to empty strings.
 */
package com.syretro.net.model;

import java.io.Serializable;

public class UserAddress implements Serializable {
	private static final long serialVersionUID = 1L;

	public String address = "";
	public String adderss_type = "";

}
