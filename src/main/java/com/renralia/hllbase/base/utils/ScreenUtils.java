/*
 * Converts dp to pixels and reads screen and status bar sizes. It uses metrics cached by init when
 * present, otherwise the caller's context.
 */
package com.renralia.hllbase.base.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸工具
 */
public class ScreenUtils {

    /**
     * Once set by init, this is used for every later call regardless of the context passed in.
     */
    private static DisplayMetrics sMetrics;

    /**
     * 记下屏幕参数; 未调用时各方法从传入的context读取
     */
    public static void init(Context context) {
        sMetrics = context.getResources().getDisplayMetrics();
    }

    private static DisplayMetrics metrics(Context context) {
        return sMetrics != null ? sMetrics : context.getResources().getDisplayMetrics();
    }

    /**
     * 屏幕宽度(px)
     */
    public static int getDisplayWidth(Context context) {
        return metrics(context).widthPixels;
    }

    /**
     * 屏幕高度(px)
     */
    public static int getDisplayHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /**
     * dp转px
     */
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // plus 0.5 is 5.0, giving 5.
        return (int) (dp * metrics(context).density + 0.5f);
    }

    /**
     * 状态栏高度(px), 取不到时为0
     */
    public static int getStatusBarHeight(Context context) {
        // Looks up the framework's dimen by name. getIdentifier returns 0 when no such resource
        // exists, which gives the 0 result.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
