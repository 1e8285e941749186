/*
 * Writes info-level messages to logcat under one fixed tag.
 */
package com.renralia.hllbase.base.utils;

import android.util.Log;

/**
 * 调试日志
 */
public class VSLog {

    private static final String TAG = "VSLog";

    public static void info(String msg) {
        Log.i(TAG, msg);
    }
}
