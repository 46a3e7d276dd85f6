/*
 * Wraps android.util.Log with one pair of methods per level (verbose, debug, info, warning,
 * error), each pair taking the message with or without a Throwable, and gates every call on the
 * same debug switch.
 */
package com.syretro.net.utils;

import android.util.Log;

/**
 * Nothing is logged unless isDebug is set true at runtime. All methods log under "syreTro"
 * except e(String, String), which uses the caller's tag.
 */
public class LogUtil {
    private static final String TAG = "syreTro";
    public static final boolean isDeveloper = false;
    /**
     * Public and mutable, so any caller can turn logging on or off for the whole process at
     * runtime.
     */
    public static boolean isDebug = false;

    /**
     * The tag argument is accepted for call-site compatibility but ignored.
     */
    public static void v(String tag, String msg) {
        if (true == isDebug)
            Log.v(TAG, msg);
    }

    public static void v(String tag, String msg, Throwable t) {
        if (true == isDebug)
            Log.v(TAG, msg, t);
    }

    public static void d(String tag, String msg) {
    	if (true == isDebug)
    		Log.d(TAG, msg);
    }

    public static void d(String tag, String msg, Throwable t) {
    	if (true == isDebug)
    		Log.d(TAG, msg, t);
    }

    public static void i(String tag, String msg) {
        if (true == isDebug)
            Log.i(TAG, msg);
    }

    public static void i(String tag, String msg, Throwable t) {
        if (true == isDebug)
            Log.i(TAG, msg, t);
    }

    public static void w(String tag, String msg) {
        if (true == isDebug)
            Log.w(TAG, msg);
    }

    public static void w(String tag, String msg, Throwable t) {
        if (true == isDebug)
            Log.w(TAG, msg, t);
    }

    public static void e(String tag, String msg) {
    	if (true == isDebug)
    		Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
    	if (true == isDebug)
    		Log.e(TAG, msg, t);
    }
}
