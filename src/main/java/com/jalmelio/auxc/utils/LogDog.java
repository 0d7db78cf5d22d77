package com.jalmelio.auxc.utils;

import android.util.Log;

/**
 * 应用日志：只在调试开启时写入 android.util.Log
 */
public class LogDog {

    private static final String TAG = "LogDog";
    /**
     * Off until setDebug(true); every call before that writes nothing.
     */
    private static boolean debug = false;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void i(String msg) {
        if (debug) {
            Log.i(TAG, msg);
        }
    }

    /**
     * Goes through i(String), so the same debug switch applies.
     */
    public static void i(long value) {
        i(String.valueOf(value));
    }

    public static void d(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }
}
