/*
 * Data item with display text, a save-password flag and a user id.
 */
package com.syretro.androidphone.adapter;

public class CustemObject {
	public String data ="";
	public  Boolean isSavePW = true;
	public String userId = "";
	public CustemObject() {
		super();
	}
	
	/**
	 * Wherever the item is turned into a string, its data text is shown.
	 */
	@Override
	public String toString() {
		return data;
	}
	public String getData() {
		return data;
	}
	public String getUserId() {
		return userId;
	}
	
	

}
