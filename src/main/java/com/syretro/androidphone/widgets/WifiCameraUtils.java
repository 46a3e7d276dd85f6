/*
 * Wraps the WifiManager fetched once from the application context. getConnectedInfo() must run
 * before getConnectedSSID(), because the SSID comes from the WifiInfo snapshot stored in
 * mWifiInfo, and that snapshot stays the same until getConnectedInfo() runs again. isEnabled() and
 * getewayIp() ask the manager on every call.
 */
package com.syretro.androidphone.widgets;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * The phone's Wi-Fi as the device set-up screens need it: whether it is on, the network it is
 * connected to (getConnectedInfo() reads it, getConnectedSSID() gives its name without the quotes
 * Android adds) and the gateway's address.
 */
public class WifiCameraUtils {

	private final WifiManager mWifiManager;
	private WifiInfo mWifiInfo;

	public WifiCameraUtils(Context context) {
		mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	public boolean isEnabled() {
		return mWifiManager.isWifiEnabled();
	}

	public void getConnectedInfo() {
		mWifiInfo = mWifiManager.getConnectionInfo();
	}

	public String getConnectedSSID() {
		String ssid = mWifiInfo.getSSID();
		// Removes one pair of surrounding quotes, so a quoted Home becomes Home. A lone quote
		// character has length 1, so it is returned unchanged.
		if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
			ssid = ssid.substring(1, ssid.length() - 1);
		}
		return ssid;
	}

	/** The DHCP gateway as a dotted address; Android keeps it as a little-endian int. */
	public String getewayIp() {
		int ip = mWifiManager.getDhcpInfo().gateway;
		// Each shifted byte is masked with 0xff, which drops sign extension. For example, gateway
		// 0x0101A8C0 gives 192.168.1.1.
		return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
	}
}
