/*
 * Static helpers over LocalBroadcastManager, got from the application context that BaseApplication
 * stores, so they depend on BaseApplication's onCreate having run. Receivers registered here get
 * only broadcasts sent within the process through the same manager.
 */
package com.renralia.hllbase.base;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 本地广播(应用内), 基于LocalBroadcastManager; 发送是异步的
 */
public class LocalBroadcasts {

    private static LocalBroadcastManager getManager() {
        return LocalBroadcastManager.getInstance(BaseApplication.getAppContext());
    }

    /**
     * 发送本地广播
     */
    public static void sendLocalBroadcast(String action) {
        sendLocalBroadcast(new Intent(action));
    }

    /**
     * 发送本地广播
     */
    public static void sendLocalBroadcast(Intent intent) {
        getManager().sendBroadcast(intent);
    }

    /**
     * 注册本地广播接收器, 接收所有给定的action
     */
    public static void registerLocalReceiver(BroadcastReceiver receiver, String... actions) {
        // All actions go into one filter and one registration; a zero-length array gives a filter
        // that matches nothing.
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        getManager().registerReceiver(receiver, filter);
    }

    /**
     * 注册本地广播接收器
     */
    public static void registerLocalReceiver(BroadcastReceiver receiver, IntentFilter... filters) {
        // Each filter is a separate registration of the same receiver; one unregisterReceiver call
        // removes all of them.
        for (IntentFilter filter : filters) {
            getManager().registerReceiver(receiver, filter);
        }
    }

    /**
     * 注销本地广播接收器; null时不做任何事
     */
    public static void unregisterLocalReceiver(BroadcastReceiver receiver) {
        if (receiver == null) {
            return;
        }
        getManager().unregisterReceiver(receiver);
    }
}
