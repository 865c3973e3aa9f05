/*
 * Writes info and error messages under one tag, both gated by the public static isDebug switch.
 */
package com.evbelio.iscoding.spacetimetreasure.lib.utils;

import android.util.Log;

/**
 * 日志工具类, isDebug为false时不输出
 */
public class LogUtil {
    private static final String TAG = "spacetime";
    public static boolean isDebug = true;

    private LogUtil() {
    }

    /**
     * 任意对象以String.valueOf输出
     */
    public static void i(Object msg) {
        if (isDebug) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (isDebug) {
            // String.valueOf turns a null msg into "null" rather than failing.
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
