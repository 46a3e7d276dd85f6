/*
 * Serializable terminal version record of public String fields, null until assigned; vc2_isupdate
 * is text, not a boolean.
 */
package com.syretro.net.model;

import java.io.Serializable;

public class TerminalVersion implements Serializable {
	
	private static final long serialVersionUID = 1L;

	public String vc2_version;

	public String vc2_download_path;

	public String vc2_version_number;

	public String vc2_isupdate;
	
	public String vc2_version_type;

}
