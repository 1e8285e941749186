/*
 * Listens for the system close-dialogs broadcast and turns its reason extra into listener calls.
 * homekey goes to onHomePressed and recentapps goes to onHomeLongPressed. startWatch registers the
 * receiver on the given context and stopWatch removes it, so the two calls must be paired.
 */
package com.renralia.crm.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Home键监听：系统在按下 home 键（reason "homekey"）或最近任务键（reason "recentapps"）时
 * 发出 ACTION_CLOSE_SYSTEM_DIALOGS。
 */
public class HomeWatcher {

    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

    private Context mContext;
    private IntentFilter mFilter;
    private OnHomePressedListener mListener;
    private InnerReceiver mReceiver;

    public HomeWatcher(Context context) {
        mContext = context;
        mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        mReceiver = new InnerReceiver();
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        mListener = listener;
    }

    public void startWatch() {
        // Set a listener before calling this, because onReceive calls mListener without a null
        // check.
        mContext.registerReceiver(mReceiver, mFilter);
    }

    public void stopWatch() {
        // This must follow a startWatch, because unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        mContext.unregisterReceiver(mReceiver);
    }

    private class InnerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
            // Other reasons and a missing extra are ignored. Calling equals on the constant also
            // handles a null reason.
            if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                mListener.onHomePressed();
            } else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
                mListener.onHomeLongPressed();
            }
        }
    }

    public interface OnHomePressedListener {
        void onHomePressed();

        void onHomeLongPressed();
    }
}
