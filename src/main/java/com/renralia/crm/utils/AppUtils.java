package com.renralia.crm.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备信息
 */
public class AppUtils {

    private static final String PREFERENCES_NAME = "com_crm_device";
    private static final String UNIQUE_ID_KEY = "UNIQUE_ID_KEY";

    private Context mContext;

    public AppUtils(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * The device's ANDROID_ID. A device that reports none gets a random id, kept in preferences
     * so later calls return the same one.
     */
    public String getUniqueID() {
        String id = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences pref = mContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        id = pref.getString(UNIQUE_ID_KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            pref.edit().putString(UNIQUE_ID_KEY, id).commit();
        }
        return id;
    }
}
