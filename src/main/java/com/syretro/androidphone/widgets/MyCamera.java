package com.syretro.androidphone.widgets;

import android.graphics.Bitmap;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;

import java.util.UUID;

/**
 * A TUTK camera as the app keeps it (name, account and password go to connect/start by the caller): its UID, a UUID that tells its callbacks apart, and what the
 * camera itself reported (the AV channel last opened, whether it has an SD card to format). Its own
 * listener is registered first, so those reports are in place before the screens' listeners see them.
 */
public class MyCamera extends Camera implements IRegisterIOTCListener {

	public int LastAudioMode;

	private final String mUID;
	private final String mUUID = UUID.randomUUID().toString();
	private int tempAvIndex = -1;
	private boolean mSDCardFormatSupported = false;

	public MyCamera(String name, String uid, String account, String password) {
		mUID = uid;
		registerIOTCListener(this);
	}

	public String getUUID() {
		return mUUID;
	}

	public String getUID() {
		return mUID;
	}

	public int gettempAvIndex() {
		return tempAvIndex;
	}

	public boolean getSDCardFormatSupported(int channel) {
		return mSDCardFormatSupported;
	}

	@Override
	public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
		if (resultCode == CONNECTION_STATE_CONNECTED) {
			tempAvIndex = avChannel;
		}
	}

	@Override
	public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {
		if (avIOCtrlMsgType == AVIOCTRLDEFs.IOTYPE_USER_IPCAM_DEVINFO_RESP) {
			mSDCardFormatSupported = true;
		}
	}

	@Override
	public void receiveFrameData(Camera camera, int avChannel, Bitmap bmp) {
	}

	@Override
	public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNm, int frameCount, int incompleteFrameCount) {
	}

	@Override
	public void receiveSessionInfo(Camera camera, int resultCode) {
	}
}
