/*
 * Builds an OkHttp disk cache limited to 10 MiB, in the okhttp folder of the app's cache
 * directory.
 */
package com.renralia.crm.base.api.cacahe;

import android.content.Context;

import java.io.File;

import okhttp3.Cache;

/**
 * 网络请求缓存
 */
public class CacheProvide {

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes.
     */
    private static final long CACHE_SIZE = 10 * 1024 * 1024;

    private Context mContext;

    public CacheProvide(Context context) {
        mContext = context;
    }

    public Cache provideCache() {
        return new Cache(new File(mContext.getCacheDir(), "okhttp"), CACHE_SIZE);
    }
}
