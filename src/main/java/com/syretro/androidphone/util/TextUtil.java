/*
 * Converts between pixels and dp or sp using the display density of an Activity's window, and
 * reports the screen width in pixels. Each conversion first stores the context in a static field
 * and then calls getMetric to refresh the static density, so the context must be an Activity or
 * the cast throws ClassCastException.
 */
package com.syretro.androidphone.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class TextUtil {
	private static float density = 0;
	
	private static Context activity = null;
	
	private static void getMetric() {
		DisplayMetrics metric = new DisplayMetrics();
		((Activity) activity).getWindowManager().getDefaultDisplay().getMetrics(metric);
		density = metric.density;
	}
	
	public static int screenWidth(Context activity) {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) activity).getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	public static int px2dip(float pxValue, Context context_) {
		activity = context_;
		getMetric();
		// Adding 0.5 before truncation rounds non-negative values to the nearest integer: 25 px at
		// density 1.5 gives 16.67 + 0.5, so 17.
		return (int) (pxValue / density + 0.5f);
	}

	public static int dip2px(float dipValue, Context context_) {
		activity = context_;
		getMetric();
		return (int) (dipValue * density + 0.5f);
	}


	public static int px2sp(float pxValue, Context context_) {
		activity = context_;
		getMetric();
		return (int) (pxValue / density + 0.5f);
	}


	public static int sp2px(float spValue, Context context_) {
		activity = context_;
		getMetric();
		return (int) (spValue * density + 0.5f);
	}
}
