package com.syretro.androidphone.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Today's date in the two forms the interfaces take.
 */
public class TransformTimeUtil {

	/** Today as "yyyyMMdd". */
	public static String GetDay_1() {
		return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
	}

	/** Today as "yyyy-MM-dd". */
	public static String GetDay_2() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
	}
}
