/*
 * Shorthand for switching a View among VISIBLE, INVISIBLE and GONE.
 */
package com.renralia.hllbase.base.utils;

import android.view.View;

/**
 * View显示隐藏工具
 */
public class ViewUtils {

    public static void setViewGone(View view) {
        view.setVisibility(View.GONE);
    }

    public static void setViewVisible(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void setViewInvisible(View view) {
        view.setVisibility(View.INVISIBLE);
    }

    /**
     * visible为true显示, 否则GONE
     */
    public static void setViewVisibility(View view, boolean visible) {
        // GONE also releases the view's layout space, whereas INVISIBLE keeps it.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
