// Stand-in for LogUtils (com.apkfuns.logutils.LogUtils), which is not on Maven Central: error logs
// through android.util.Log, tagged with the configured prefix.
package com.apkfuns.logutils;

import android.util.Log;

public class LogUtils {

    public static String configTagPrefix = "";

    public static void e(Object msg) {
        Log.e(configTagPrefix + "LogUtils", String.valueOf(msg));
    }
}
