/*
 * Click listener that forwards a click to onNoDoubleClick only when more than MIN_CLICK_DELAY_TIME
 * milliseconds have passed since the last forwarded click.
 */
package com.renralia.gtb.customui.listener;

import android.view.View;

import java.util.Calendar;

/**
 * 防重复点击
 */
public abstract class NoDoubleClickListener implements View.OnClickListener
{
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;
    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Ignored clicks do not move lastClickTime, so of clicks at 5000, 5800 and 6001 ms, the
        // first and third are forwarded.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);

}
