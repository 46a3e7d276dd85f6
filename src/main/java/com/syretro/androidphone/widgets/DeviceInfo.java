package com.syretro.androidphone.widgets;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * A camera as the camera table stores it, with what the camera screens show of it: its connection
 * status, the last snapshot and the number of pushes. It travels in Intents, so the Bitmap is
 * transient and the snapshot's bytes (Shot) go instead.
 */
public class DeviceInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String UID;
	public String UUID;
	public String NickName;
	public String Status;
	public String View_Account;
	public String View_Password;
	public String num_camera_guid;
	public String Dev_Account;
	public String Dev_Password;
	public String FileName;
	public int EventNotification;
	public int ChannelIndex;
	public int mChannel;
	public int mChannelIndex;
	public int n_gcm_count;
	public int Mode;
	public boolean Online;
	public boolean ShowTipsForFormatSDCard = true;
	public transient Bitmap Snapshot;
	public byte[] Shot;
}
