/*
 * Stand-in for the TUTK IOTC SDK's listener interface (com.tutk.IOTC.IRegisterIOTCListener): the
 * callbacks the simulated cameras in Camera make, as the app's screens implement them.
 */
package com.tutk.IOTC;

import android.graphics.Bitmap;

public interface IRegisterIOTCListener {

	void receiveFrameData(Camera camera, int avChannel, Bitmap bmp);

	void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNm, int frameCount, int incompleteFrameCount);

	void receiveSessionInfo(Camera camera, int resultCode);

	void receiveChannelInfo(Camera camera, int avChannel, int resultCode);

	void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data);
}
