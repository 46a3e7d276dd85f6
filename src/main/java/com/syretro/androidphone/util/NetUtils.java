package com.syretro.androidphone.util;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

/**
 * 网络工具
 */
public class NetUtils {

	/**
	 * 打开系统的网络设置界面
	 */
	public static void openSetting(Activity activity) {
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		activity.startActivity(intent);
	}
}
