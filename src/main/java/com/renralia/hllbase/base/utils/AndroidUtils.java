/*
 * Starts a phone call and reads the screen size in pixels, using the context kept by
 * BaseApplication when no Context is passed.
 */
package com.renralia.hllbase.base.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.renralia.hllbase.base.BaseApplication;

/**
 * Android系统相关工具
 */
public class AndroidUtils {

    /**
     * 拨打电话; context可以是应用Context
     */
    public static void callPhone(Context context, String phone) {
        // ACTION_CALL dials at once instead of opening the dialer, so the app must hold the
        // CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        // Needed because an application Context is not an activity and cannot start one inside an
        // existing task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 屏幕宽度(px)
     */
    public static int getDisplayWidth() {
        return BaseApplication.getAppContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度(px)
     */
    public static int getDisplayHeight() {
        return BaseApplication.getAppContext().getResources().getDisplayMetrics().heightPixels;
    }
}
