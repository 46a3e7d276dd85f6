package com.syretro.androidphone.widgets;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;
import java.util.UUID;

/**
 * What the camera code keeps on the phone beside the camera table, in the app's settings: whether
 * to offer formatting a camera's SD card ("<UID>ask_format_sdcard"), and the phone's own id for the
 * TUTK push server ("udid", made once).
 */
public class DatabaseManager {

	private final SharedPreferences mSettings;

	public DatabaseManager(Context context) {
		mSettings = context.getSharedPreferences("syretro", Context.MODE_PRIVATE);
	}

	public void updateDeviceAskFormatSDCardByUID(String uid, boolean ask) {
		mSettings.edit().putBoolean(uid + "ask_format_sdcard", ask).commit();
	}

	public static String uid_Produce(Context context) {
		SharedPreferences settings = context.getSharedPreferences("syretro", Context.MODE_PRIVATE);
		String udid = settings.getString("udid", null);
		if (udid == null) {
			udid = UUID.randomUUID().toString();
			settings.edit().putString("udid", udid).commit();
		}
		return udid;
	}

	public static String get_language() {
		return Locale.getDefault().toString();
	}
}
