package com.renralia.crm.base.api.interceptor;

import com.renralia.crm.base.api.DownloadUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 文件下载：不压缩传输，应答才带文件长度，下载进度才算得出来
 */
public class DownLoadInterceptor implements Interceptor {

    /**
     * Downloads are told apart by the tag DownloadUtil puts on them, not by the base URL.
     */
    public DownLoadInterceptor(String baseUrl) {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (chain.request().tag(DownloadUtil.class) == null) {
            return chain.proceed(chain.request());
        }
        return chain.proceed(chain.request().newBuilder().header("Accept-Encoding", "identity").build());
    }
}
