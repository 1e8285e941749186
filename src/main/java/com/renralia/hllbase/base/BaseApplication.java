package com.renralia.hllbase.base;

import android.app.Application;
import android.content.Context;
import android.os.Process;

/**
 * Application基类, 保存应用Context
 */
public class BaseApplication extends Application {

    private static Context sAppContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the subclass's onCreate goes on, so it can already use getAppContext.
        sAppContext = this;
    }

    /**
     * 获取应用Context
     */
    public static Context getAppContext() {
        return sAppContext;
    }

    /**
     * 结束当前进程
     */
    public static void killProcess() {
        Process.killProcess(Process.myPid());
    }
}
