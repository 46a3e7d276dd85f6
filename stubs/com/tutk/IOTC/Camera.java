/*
 * Stand-in for the TUTK IOTC/AV SDK's camera client (com.tutk.IOTC.Camera). The SDK reaches
 * cameras over P2P; this plain stand-in simulates a few cameras on this machine instead. Each has a
 * UID and a password, answers the IO-control requests the app sends (device info, streams, audio,
 * time zone, video quality, motion detection, SD-card format), draws frames while shown and is found
 * by SearchLAN(). Everything happens on one background thread, reported through the registered
 * IRegisterIOTCListeners as the SDK does; state lives in memory.
 */
package com.tutk.IOTC;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.LinkedHashMap;

public class Camera {

	public static final int DEFAULT_AV_CHANNEL = 0;

	public static final int CONNECTION_STATE_CONNECTING = 1;
	public static final int CONNECTION_STATE_CONNECTED = 2;
	public static final int CONNECTION_STATE_DISCONNECTED = 3;
	public static final int CONNECTION_STATE_UNKNOWN_DEVICE = 4;
	public static final int CONNECTION_STATE_WRONG_PASSWORD = 5;
	public static final int CONNECTION_STATE_TIMEOUT = 6;
	public static final int CONNECTION_STATE_UNSUPPORTED = 7;
	public static final int CONNECTION_STATE_CONNECT_FAILED = 8;

	/** The session mode of a camera reached on the local network. */
	private static final int SESSION_MODE_LAN = 2;

	/** One simulated camera. */
	private static class Device {
		final String password;
		final int port;
		/** Storage in MB; -1 while the SD card is not formatted. */
		int sdTotal;
		final int sdSize;
		byte quality = 3;
		int sensitivity = 0;
		int frames = 0;

		Device(String password, int port, boolean formatted) {
			this.password = password;
			this.port = port;
			this.sdSize = 7580;
			this.sdTotal = formatted ? sdSize : -1;
		}
	}

	/** The cameras on this machine, by UID: the second has an unformatted SD card, the third its own password. */
	private static final Map<String, Device> DEVICES = new LinkedHashMap<String, Device>();
	static {
		DEVICES.put("TKSIM000000000000001", new Device("admin", 32761, true));
		DEVICES.put("TKSIM000000000000002", new Device("admin", 32762, false));
		DEVICES.put("TKSIM000000000000003", new Device("888888", 32763, true));
	}

	private static final ScheduledExecutorService IOTC = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread t = new Thread(r, "IOTC");
		t.setDaemon(true);
		return t;
	});

	private final List<IRegisterIOTCListener> listeners = new CopyOnWriteArrayList<IRegisterIOTCListener>();
	private final Set<Integer> channels = ConcurrentHashMap.newKeySet();
	private final Map<Integer, ScheduledFuture<?>> shows = new ConcurrentHashMap<Integer, ScheduledFuture<?>>();
	private volatile Device device;
	private volatile Bitmap lastFrame;

	/** The simulation needs no set-up. */
	public static void init() {
	}

	public static st_LanSearchInfo[] SearchLAN() {
		st_LanSearchInfo[] found = new st_LanSearchInfo[DEVICES.size()];
		int i = 0;
		for (Map.Entry<String, Device> e : DEVICES.entrySet()) {
			found[i] = new st_LanSearchInfo();
			found[i].UID = e.getKey().getBytes(StandardCharsets.US_ASCII);
			found[i].IP = "127.0.0.1".getBytes(StandardCharsets.US_ASCII);
			found[i++].port = e.getValue().port;
		}
		return found;
	}

	public void registerIOTCListener(IRegisterIOTCListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unregisterIOTCListener(IRegisterIOTCListener listener) {
		listeners.remove(listener);
	}

	public void connect(final String uid) {
		IOTC.execute(() -> {
			for (IRegisterIOTCListener l : listeners) {
				l.receiveSessionInfo(this, CONNECTION_STATE_CONNECTING);
			}
			Device d = DEVICES.get(uid);
			device = d;
			for (IRegisterIOTCListener l : listeners) {
				l.receiveSessionInfo(this, d == null ? CONNECTION_STATE_UNKNOWN_DEVICE : CONNECTION_STATE_CONNECTED);
			}
		});
	}

	/** Opens an AV channel of the connected session; the camera checks the password. */
	public void start(final int avChannel, String account, final String password) {
		IOTC.execute(() -> {
			Device d = device;
			if (d == null) {
				return;
			}
			// The account argument is never read, so only the password decides whether the channel
			// opens; the SDK passes both the account and the password to the camera's AV login.
			boolean ok = d.password.equals(password);
			if (ok) {
				channels.add(avChannel);
			}
			for (IRegisterIOTCListener l : listeners) {
				l.receiveChannelInfo(this, avChannel, ok ? CONNECTION_STATE_CONNECTED : CONNECTION_STATE_WRONG_PASSWORD);
			}
		});
	}

	public void stop(int avChannel) {
		stopShow(avChannel);
		channels.remove(avChannel);
	}

	public void disconnect() {
		for (Integer ch : channels) {
			stop(ch);
		}
		device = null;
	}

	public boolean isSessionConnected() {
		return device != null;
	}

	public boolean isChannelConnected(int avChannel) {
		return device != null && channels.contains(avChannel);
	}

	public int getSessionMode() {
		return device != null ? SESSION_MODE_LAN : -1;
	}

	/** Frames of an open channel arrive through receiveFrameData, five a second. */
	public void startShow(final int avChannel) {
		IOTC.execute(() -> {
			if (isChannelConnected(avChannel) && !shows.containsKey(avChannel)) {
				shows.put(avChannel, IOTC.scheduleAtFixedRate(() -> frame(avChannel), 0, 200, TimeUnit.MILLISECONDS));
			}
		});
	}

	public void stopShow(int avChannel) {
		ScheduledFuture<?> show = shows.remove(avChannel);
		if (show != null) {
			show.cancel(false);
		}
		lastFrame = null;
	}

	/** The last frame shown, or null when none is shown. */
	public Bitmap Snapshot(int avChannel) {
		return shows.containsKey(avChannel) ? lastFrame : null;
	}

	/** A plain picture whose size follows the video quality and whose colour follows the frame count. */
	private void frame(int avChannel) {
		Device d = device;
		if (d == null || !channels.contains(avChannel)) {
			return;
		}
		int width = 960 / (d.quality + 1);
		Bitmap bmp = Bitmap.createBitmap(width, width * 3 / 4, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(Color.rgb(d.frames * 8 % 256, 96, 160));
		lastFrame = bmp;
		d.frames++;
		for (IRegisterIOTCListener l : listeners) {
			l.receiveFrameData(this, avChannel, bmp);
			if (d.frames % 5 == 0) {
				l.receiveFrameInfo(this, avChannel, width * 4L, 5, 1, d.frames, 0);
			}
		}
	}

	public void sendIOCtrl(final int avChannel, final int type, final byte[] data) {
		IOTC.execute(() -> {
			Device d = device;
			if (d == null || !channels.contains(avChannel)) {
				return;
			}
			ByteBuffer in = AVIOCTRLDEFs.struct(data.length).put(data);
			ByteBuffer out;
			switch (type) {
			case AVIOCTRLDEFs.IOTYPE_USER_IPCAM_DEVINFO_REQ: // model[16], vendor[16], version, channel, total, free, reserved[8]
				out = AVIOCTRLDEFs.struct(56).put(cString("SIM-IPCAM", 16)).put(cString("TUTK stand-in", 16))
						.putInt(0x01000000).putInt(avChannel).putInt(d.sdTotal).putInt(Math.max(d.sdTotal, 0));
				break;
			case AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETSUPPORTSTREAM_REQ: // number, then {index short, channel short}
				out = AVIOCTRLDEFs.struct(8).putInt(1).putShort((short) 0).putShort((short) avChannel);
				break;
			case AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETAUDIOOUTFORMAT_REQ: // channel, codec (G.711 A-law)
				out = AVIOCTRLDEFs.struct(8).putInt(avChannel).putInt(0x8A);
				break;
			case AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GET_TIMEZONE_REQ:
				out = AVIOCTRLDEFs.struct(268).putInt(268).putInt(1).putInt(8).put(cString("Asia/Shanghai", 256));
				break;
			case AVIOCTRLDEFs.IOTYPE_USER_IPCAM_FORMATEXTSTORAGE_REQ: // storage, result byte
				d.sdTotal = d.sdSize;
				out = AVIOCTRLDEFs.struct(8).putInt(in.getInt(0)).put((byte) 0);
				break;
			case AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETSTREAMCTRL_REQ:
				out = AVIOCTRLDEFs.struct(8).putInt(avChannel).put(d.quality);
				break;
			case AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SETSTREAMCTRL_REQ: // result
				d.quality = in.get(4);
				out = AVIOCTRLDEFs.struct(8).putInt(0);
				break;
			case AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETMOTIONDETECT_REQ:
				out = AVIOCTRLDEFs.struct(8).putInt(avChannel).putInt(d.sensitivity);
				break;
			case AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SETMOTIONDETECT_REQ:
				d.sensitivity = in.getInt(4);
				out = AVIOCTRLDEFs.struct(8).putInt(0);
				break;
			default: // the simulated camera has no answer to other requests
				return;
			}
			for (IRegisterIOTCListener l : listeners) {
				l.receiveIOCtrlData(this, avChannel, type + 1, out.array());
			}
		});
	}

	private static byte[] cString(String s, int size) {
		byte[] b = new byte[size];
		byte[] src = s.getBytes(StandardCharsets.US_ASCII);
		System.arraycopy(src, 0, b, 0, Math.min(src.length, size - 1));
		return b;
	}
}
