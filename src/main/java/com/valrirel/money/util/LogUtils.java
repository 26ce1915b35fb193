/*
 * Thin wrappers over android.util.Log: log and debug write at debug level, while verbose, info and
 * e write at their own levels.
 */
package com.valrirel.money.util;

import android.util.Log;

/**
 * Logcat output; the one-argument forms use the app tag.
 */
public class LogUtils {

    private static final String TAG = "money";

    public static void log(String msg) {
        // String.valueOf turns a null message into the text "null", so callers may pass null.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void verbose(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
