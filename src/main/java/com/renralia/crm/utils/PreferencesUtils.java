/*
 * Saves and reads int values in one app-private SharedPreferences file shared by every caller,
 * keyed by the caller's string.
 */
package com.renralia.crm.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用偏好设置（int 值）
 */
public class PreferencesUtils {

    private static final String PREFERENCES_NAME = "com_crm_preferences";

    public static void putInt(Context context, String key, int value) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // commit writes the value before returning, so it is stored once putInt ends, but the
        // calling thread waits for the write.
        pref.edit().putInt(key, value).commit();
    }

    public static int getInt(Context context, String key, int defValue) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return pref.getInt(key, defValue);
    }
}
