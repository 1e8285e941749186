/*
 * Passes dp-to-pixel conversion straight through to ScreenUtils.dip2px, adding no logic of its
 * own.
 */
package com.renralia.crm.utils;

import android.content.Context;

import com.renralia.hllbase.base.utils.ScreenUtils;

/**
 * 屏幕信息
 */
public class ScreenInfoUtils {

    public static int dip2px(Context context, float dp) {
        return ScreenUtils.dip2px(context, dp);
    }
}
