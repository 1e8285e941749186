/*
 * Shows short or long toasts through the application context, ignoring null messages.
 */
package com.renralia.hllbase.base.utils;

import android.widget.Toast;

import com.renralia.hllbase.base.BaseApplication;

/**
 * Toast提示, 使用应用Context
 */
public class ToastUtils {

    /**
     * 短时提示; msg为null时不提示
     */
    public static void showToast(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    /**
     * 短时提示字符串资源
     */
    public static void showToast(int resId) {
        // Resolves the resource to text first, so it goes through the same null check as a string
        // message.
        showToast(BaseApplication.getAppContext().getString(resId));
    }

    /**
     * 长时提示; msg为null时不提示
     */
    public static void showLongToast(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(String msg, int duration) {
        if (msg == null) {
            return;
        }
        // The application context lets callers without an activity show a toast.
        Toast.makeText(BaseApplication.getAppContext(), msg, duration).show();
    }
}
