package com.renralia.crm.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * 设备信息
 */
public class AppUtils {

    private Context mContext;

    public AppUtils(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * The device's ANDROID_ID.
     */
    public String getUniqueID() {
        return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
