/*
 * Carries one camera uid; there is no setter, only getUid to read it.
 */
package com.syretro.androidphone.receiver.bean;

/**
 * 摄像头报警推送的自定义内容：{"uid":...}
 */
public class CameraAlarm {
	private String uid;

	public String getUid() {
		return uid;
	}
}
