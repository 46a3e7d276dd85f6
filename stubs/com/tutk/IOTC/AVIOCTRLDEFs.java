/*
 * Stand-in for the TUTK AV SDK's IO-control definitions (com.tutk.IOTC.AVIOCTRLDEFs): the message
 * types and little-endian structures the app's camera screens send and read, answered by the
 * simulated cameras in Camera.
 */
package com.tutk.IOTC;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AVIOCTRLDEFs {

	public static final int IOTYPE_USER_IPCAM_SETSTREAMCTRL_REQ = 0x0320;
	public static final int IOTYPE_USER_IPCAM_SETSTREAMCTRL_RESP = 0x0321;
	public static final int IOTYPE_USER_IPCAM_GETSTREAMCTRL_REQ = 0x0322;
	public static final int IOTYPE_USER_IPCAM_GETSTREAMCTRL_RESP = 0x0323;
	public static final int IOTYPE_USER_IPCAM_SETMOTIONDETECT_REQ = 0x0324;
	public static final int IOTYPE_USER_IPCAM_SETMOTIONDETECT_RESP = 0x0325;
	public static final int IOTYPE_USER_IPCAM_GETMOTIONDETECT_REQ = 0x0326;
	public static final int IOTYPE_USER_IPCAM_GETMOTIONDETECT_RESP = 0x0327;
	public static final int IOTYPE_USER_IPCAM_GETSUPPORTSTREAM_REQ = 0x0328;
	public static final int IOTYPE_USER_IPCAM_GETSUPPORTSTREAM_RESP = 0x0329;
	public static final int IOTYPE_USER_IPCAM_GETAUDIOOUTFORMAT_REQ = 0x032A;
	public static final int IOTYPE_USER_IPCAM_GETAUDIOOUTFORMAT_RESP = 0x032B;
	public static final int IOTYPE_USER_IPCAM_DEVINFO_REQ = 0x0330;
	public static final int IOTYPE_USER_IPCAM_DEVINFO_RESP = 0x0331;
	public static final int IOTYPE_USER_IPCAM_FORMATEXTSTORAGE_REQ = 0x0380;
	public static final int IOTYPE_USER_IPCAM_FORMATEXTSTORAGE_RESP = 0x0381;
	public static final int IOTYPE_USER_IPCAM_GET_TIMEZONE_REQ = 0x03A0;
	public static final int IOTYPE_USER_IPCAM_GET_TIMEZONE_RESP = 0x03A1;

	public static final int AVIOCTRL_EVENT_ALL = 0x00;
	public static final int AVIOCTRL_EVENT_MOTIONDECT = 0x01;
	public static final int AVIOCTRL_EVENT_VIDEOLOST = 0x02;
	public static final int AVIOCTRL_EVENT_IOALARM = 0x03;
	public static final int AVIOCTRL_EVENT_MOTIONPASS = 0x04;
	public static final int AVIOCTRL_EVENT_VIDEORESUME = 0x05;
	public static final int AVIOCTRL_EVENT_IOALARMPASS = 0x06;
	public static final int AVIOCTRL_EVENT_EXPT_REBOOT = 0x10;
	public static final int AVIOCTRL_EVENT_SDFAULT = 0x11;

	static ByteBuffer struct(int size) {
		return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
	}

	/** {channel int, value int}: the form of most one-channel requests. */
	static byte[] channelValue(int channel, int value) {
		return struct(8).putInt(channel).putInt(value).array();
	}

	public static class SMsgAVIoctrlDeviceInfoReq {
		public static byte[] parseContent() {
			return new byte[4];
		}
	}

	public static class SMsgAVIoctrlGetSupportStreamReq {
		public static byte[] parseContent() {
			return new byte[4];
		}
	}

	public static class SMsgAVIoctrlGetAudioOutFormatReq {
		public static byte[] parseContent() {
			return new byte[8];
		}
	}

	/** {cbSize, nIsSupportTimeZone, nGMTDiff, szTimeZoneString[256]}. */
	public static class SMsgAVIoctrlTimeZone {
		public static byte[] parseContent() {
			return struct(268).putInt(268).array();
		}
	}

	public static class SMsgAVIoctrlFormatExtStorageReq {
		public static byte[] parseContent(int storage) {
			return channelValue(storage, 0);
		}
	}

	public static class SMsgAVIoctrlGetStreamCtrlReq {
		public static byte[] parseContent(int channel) {
			return channelValue(channel, 0);
		}
	}

	/** {channel int, quality byte, reserved[3]}; quality 1 (best) to 5. */
	public static class SMsgAVIoctrlSetStreamCtrlReq {
		public static byte[] parseContent(int channel, byte quality) {
			// The quality byte is widened to a four-byte int here, so qualities 1 to 5 leave bytes
			// 5 to 7 zero as the SDK's reserved bytes are, but a negative byte would fill them
			// with 0xFF, where the SDK writes only byte 4.
			return channelValue(channel, quality);
		}
	}

	public static class SMsgAVIoctrlGetMotionDetectReq {
		public static byte[] parseContent(int channel) {
			return channelValue(channel, 0);
		}
	}

	/** {channel int, sensitivity int}; sensitivity 0 (off) to 100. */
	public static class SMsgAVIoctrlSetMotionDetectReq {
		public static byte[] parseContent(int channel, int sensitivity) {
			return channelValue(channel, sensitivity);
		}
	}

	/** {year short, month, day, wday, hour, minute, second}. */
	public static class STimeDay {
		public short year;
		public byte month, day, wday, hour, minute, second;

		public STimeDay(byte[] data) {
			ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
			year = b.getShort();
			month = b.get();
			day = b.get();
			wday = b.get();
			hour = b.get();
			minute = b.get();
			second = b.get();
		}
	}
}
