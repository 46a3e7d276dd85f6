package com.syretro.androidphone.widgets;

/**
 * A camera as the camera table stores it.
 */
public class DeviceInfo {
	public String UID;
	public String UUID;
	public String View_Account;
	public String View_Password;
	public String num_camera_guid;
	public String Dev_Account;
	public String Dev_Password;
	public int EventNotification;
	public int ChannelIndex;
}
