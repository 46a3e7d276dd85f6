package com.syretro.androidphone.util;

import android.content.Context;

/**
 * 百度推送绑定状态，保存在"syretro"配置中
 */
public class BaiduReceiverUtils {

	public static void setBind(Context context, boolean flag) {
		context.getSharedPreferences("syretro", Context.MODE_PRIVATE).edit()
				.putBoolean("bind_flag", flag).commit();
	}
}
