/*
 * Request values for library query and download calls: the device type code as id plus two license
 * strings, which downloadBroadlinkFile copies from application-wide fields before each call.
 */
package com.syretro.androidphone.util.broadlinkcontrol;

public class Params {

	private int id;
	private String typelicense;
	private String userlicense;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getUserlicense() {
		return userlicense;
	}
	public void setUserlicense(String userlicense) {
		this.userlicense = userlicense;
	}
	public String getTypelicense() {
		return typelicense;
	}
	public void setTypelicense(String typelicense) {
		this.typelicense = typelicense;
	}
		
}
