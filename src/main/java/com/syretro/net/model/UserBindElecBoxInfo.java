/*
 * Serializable record of one box's identifier, code, type, version, update and online strings, all
 * defaulting to empty.
 */
package com.syretro.net.model;

import java.io.Serializable;

public class UserBindElecBoxInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String num_elec_box_guid = "";
	public String vc2_box_code = "";
	public String vc2_box_type = "";
	public String vc2_box_version = "";
	public String vc2_isupdate = "";
	public String vc2_version_number = "";
	public String vc2_online = "";
	/**
	 * The only non-string field; it defaults to 0 rather than an empty string.
	 */
	public int num_subRootBox;
}
