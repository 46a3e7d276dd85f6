/*
 * Version data held as public String fields on a subclass of Entity, all null until assigned;
 * vc2_isupdate stays text, not a boolean.
 */
package com.syretro.net.model;

public class TerminalProductCheckout extends Entity {
	
	private static final long serialVersionUID = 1L;

	public String vc2_version;

	public String vc2_download_path;

	public String vc2_version_content;

	public String vc2_version_number;

	public String vc2_isupdate;
	
	public String vc2VersionType;

}
