package com.renralia.crm.base.api.interceptor;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 连接失败时换下一个 ip 重试
 */
public class RetryAndChangeIpInterceptor implements Interceptor {

    private List<String> ipList;

    /**
     * Every request carries an absolute URL, so only its host is swapped; baseUrl is not needed.
     */
    public RetryAndChangeIpInterceptor(String baseUrl, List<String> ipList) {
        this.ipList = ipList;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        try {
            return chain.proceed(request);
        } catch (IOException e) {
            // The hosts after the failed one are tried in list order; a host not in the list starts
            // from the first.
            int next = ipList.indexOf(request.url().host()) + 1;
            for (int i = next; i < ipList.size(); i++) {
                try {
                    return chain.proceed(request.newBuilder()
                            .url(request.url().newBuilder().host(ipList.get(i)).build())
                            .build());
                } catch (IOException retryFailed) {
                    e = retryFailed;
                }
            }
            throw e;
        }
    }
}
