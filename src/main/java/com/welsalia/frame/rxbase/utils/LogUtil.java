/*
 * Debug-gated logging; every call checks x.isDebug() at that moment, so logging follows the flag
 * at runtime.
 */
package com.welsalia.frame.rxbase.utils;

import android.util.Log;

/**
 * Writes to logcat only while x.isDebug() is on.
 */
public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        // String.valueOf turns a null msg into "null", so a null message still logs.
        if (x.isDebug()) Log.e(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        if (x.isDebug()) Log.i(TAG, String.valueOf(msg));
    }
}
