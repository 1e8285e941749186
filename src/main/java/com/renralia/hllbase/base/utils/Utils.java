/*
 * Returns the app's external cache directory from the given context.
 */
package com.renralia.hllbase.base.utils;

import android.content.Context;

import java.io.File;

/**
 * 通用工具
 */
public class Utils {

    /**
     * 应用的外部缓存目录; 外部存储不可用时为null
     */
    public static File getExternalCacheDir(Context context) {
        return context.getExternalCacheDir();
    }
}
