/*
 * Makes GET answers that carry no Cache-Control header storable but stale at once, so the cache
 * has to check with the server before reusing one.
 */
package com.renralia.crm.base.api.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 缓存策略：GET 的应答没有缓存头时可以缓存，但每次使用前都要向服务器确认
 */
public class CacheInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // Answers to other methods, and answers that carry the server's own Cache-Control, are
        // returned unchanged.
        if (!"GET".equals(chain.request().method()) || response.header("Cache-Control") != null) {
            return response;
        }
        return response.newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control", "public, max-age=0")
                .build();
    }
}
