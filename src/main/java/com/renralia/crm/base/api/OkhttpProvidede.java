/*
 * Builds one OkHttpClient on the first call and keeps it for reuse. The client has download and
 * retry/IP-switching application interceptors, a caching network interceptor, a disk cache and
 * 30-second timeouts.
 */
package com.renralia.crm.base.api;

import android.content.Context;

import com.renralia.crm.base.api.cacahe.CacheProvide;
import com.renralia.crm.base.api.interceptor.CacheInterceptor;
import com.renralia.crm.base.api.interceptor.DownLoadInterceptor;
import com.renralia.crm.base.api.interceptor.RetryAndChangeIpInterceptor;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkhttpProvidede {

    /**
     * Only the arguments of the call that builds the client take effect; later calls return it
     * unchanged whatever context, baseUrl or ipList they pass.
     */
    static OkHttpClient okHttpClient;

    public static OkHttpClient okHttpClient(Context app, String baseUrl, List<String> ipList) {
        if (okHttpClient == null) {
            synchronized (OkhttpProvidede.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // building a client.
                if (okHttpClient == null) {
                    // OkHttp's own retry on connection failure is turned off. Application
                    // interceptors run in the order added, so DownLoadInterceptor comes before
                    // RetryAndChangeIpInterceptor.
                    okHttpClient = new OkHttpClient.Builder()
                            .addInterceptor(new DownLoadInterceptor(baseUrl))
                            .addInterceptor(new RetryAndChangeIpInterceptor(baseUrl, ipList ))
                            .addNetworkInterceptor(new CacheInterceptor())
                            .cache(new CacheProvide(app).provideCache())
                            .retryOnConnectionFailure(false)
                            .connectTimeout(30, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .writeTimeout(30, TimeUnit.SECONDS)
                            .build();

                }
            }
        }

        return okHttpClient;
    }

}
