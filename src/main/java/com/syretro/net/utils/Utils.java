/*
 * Stateless static helpers, except for the serial counter that getSerialNo() shares across the
 * process. The byte helpers convert numbers to and from big-endian arrays through one shared pair
 * of loops, so every width follows the same byte order.
 */
package com.syretro.net.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import com.syretro.net.SyreTroNetDataApplication;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Static helpers of the network library: connectivity, hashing, Base64, the long connection's
 * big-endian header fields and the payment request's time and serial fields.
 */
public class Utils {
    /**
     * Starts at 0, so the first serial ends in 001. It is shared by every call in the process.
     */
    private static final AtomicInteger serial = new AtomicInteger();

    /** 0 = no network, 1 = Wi-Fi, 2 = any other connected network. */
    public static int network_Identification(Context context) {
        // A null context, a missing service or no active network all end up returning 0.
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // For example, a connected mobile-data network returns 2.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    /** Lower-case hex MD5 of the UTF-8 text. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff and using %02x keep leading zeros: byte 0x0a becomes "0a", so
                // the result is always 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The inverse of HttpUtils.base64Decode(String): UTF-8 bytes, Base64.DEFAULT. */
    public static String base64Encode(String value) {
        if (value == null) {
            return null;
        }
        try {
            // Base64.DEFAULT wraps lines at 76 characters and adds a trailing newline, so the
            // result can contain newlines.
            return Base64.encodeToString(value.getBytes("UTF-8"), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Keeps the server's latest uniqueCode in the app's preferences. */
    public static void saveUniqueCode(String uniqueCode) {
        Context context = SyreTroNetDataApplication.context;
        if (context != null) {
            // commit() writes synchronously on the calling thread. When no application context is
            // set, nothing is saved and no error is raised.
            context.getSharedPreferences("syretro_net", Context.MODE_PRIVATE).edit()
                    .putString("uniqueCode", uniqueCode).commit();
        }
    }

    /** "yyyy-MM-dd" → "MM-dd", "yyyy-MM" → "MM": the year is dropped for chart labels. */
    public static String formatTime(String time) {
        // "yyyy-MM" becomes "MM". A string that is null, 5 characters or shorter, or without '-'
        // at index 4 is returned unchanged.
        if (time != null && time.length() > 5 && time.charAt(4) == '-') {
            return time.substring(5);
        }
        return time;
    }

    /** Platform serial number: time to the millisecond plus a per-process counter. */
    public static String getSerialNo() {
        // Returns 17 timestamp digits plus 3 counter digits. The counter is taken modulo 1000, so
        // the 1000th call ends in 000 and the sequence repeats.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date())
                + String.format("%03d", serial.incrementAndGet() % 1000);
    }

    public static String getTransTime() {
        // Builds a new formatter on every call, so no SimpleDateFormat is shared between threads.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    public static int getWordCount(String text) {
        // Counts code points, so a surrogate pair counts as one, whereas length() would count two.
        return text == null ? 0 : text.codePointCount(0, text.length());
    }

    /** Copy of bytes[begin, end). */
    public static byte[] subBytes(byte[] bytes, int begin, int end) {
        // If end is less than begin, the array size is negative and the call throws. Out-of-range
        // indexes throw from arraycopy.
        byte[] out = new byte[end - begin];
        System.arraycopy(bytes, begin, out, 0, out.length);
        return out;
    }

    public static byte[] intToBytes(int value) {
        return toBytes(value, 4);
    }

    public static byte[] shortToBytes(short value) {
        return toBytes(value, 2);
    }

    public static byte[] longToBytes(long value) {
        return toBytes(value, 8);
    }

    public static int bytesToInt(byte[] bytes, int offset) {
        return (int) fromBytes(bytes, offset, 4);
    }

    public static short bytesToShort(byte[] bytes, int offset) {
        return (short) fromBytes(bytes, offset, 2);
    }

    public static long bytesToLong(byte[] bytes, int offset) {
        return fromBytes(bytes, offset, 8);
    }

    private static byte[] toBytes(long value, int size) {
        byte[] out = new byte[size];
        // Fills from the last index backwards, which gives big-endian order: 0x01020304 becomes
        // {1, 2, 3, 4}.
        for (int i = size - 1; i >= 0; i--) {
            out[i] = (byte) value;
            value >>= 8;
        }
        return out;
    }

    private static long fromBytes(byte[] bytes, int offset, int size) {
        long value = 0;
        for (int i = 0; i < size; i++) {
            // & 0xff stops sign extension: {0xFF, 0xFE} gives 65534, which bytesToShort's cast
            // turns into -2.
            value = (value << 8) | (bytes[offset + i] & 0xff);
        }
        return value;
    }
}
