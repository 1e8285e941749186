package com.renralia.crm.utils;

import android.content.Context;

/**
 * 屏幕信息
 */
public class ScreenInfoUtils {

    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
