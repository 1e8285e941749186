/*
 * Sends the app's API requests and downloads through one shared OkHttp client.
 * SingletonBuilder.build has to run first: it stores the HeadersInterceptor that newRequest reads
 * for every request and configures the client that client() later fetches. Builder collects a URL,
 * param, result class and callback; get or post turns the param into pairs with toPairs and hands
 * the request to send, which enqueues it and posts the result to the main thread.
 */
package com.renralia.crm.base.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.renralia.crm.base.api.interfaces.HeadersInterceptor;
import com.renralia.crm.session.common.UserEntityKeeper;
import com.renralia.crm.session.model.entity.UserEntity;
import com.renralia.hllbase.base.BaseApplication;
import com.renralia.hllbase.base.api.BaseParam;
import com.renralia.hllbase.base.api.BaseResult;
import com.renralia.hllbase.base.api.ParametersUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求
 * <p>
 * The param's fields become name/value pairs (GET: query string, POST: form body); the signed-in
 * user's token and tokenId are added when the param has no token. The answer body reaches
 * IGtbAPICallback.onResponse on the main thread, an I/O failure reaches onFailure.
 */
public class RequestUtil {

    /**
     * The same list object is passed to OkhttpProvidede on every client lookup and on build.
     */
    private static final List<String> IP_LIST = new ArrayList<>();

    /**
     * Bound to the main looper, so each Runnable posted through runOnMainThread runs on the UI
     * thread, in the order it was posted.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Written by SingletonBuilder.build; newRequest calls it directly, so requests depend on build
     * having run.
     */
    private static HeadersInterceptor headersInterceptor;

    /**
     * The process-wide client, which SingletonBuilder has built (OkhttpProvidede returns it).
     */
    static OkHttpClient client() {
        return OkhttpProvidede.okHttpClient(BaseApplication.getAppContext(), APIConfig.DOMAIN, IP_LIST);
    }

    /**
     * A request builder carrying the headers of the HeadersInterceptor.
     */
    static Request.Builder newRequest() {
        Request.Builder builder = new Request.Builder();
        // The interceptor receives an empty map and its return value supplies the headers; because
        // the map is raw, names and values pass through String.valueOf, which turns a null value
        // into "null".
        Map headers = headersInterceptor.checkHeaders(new HashMap());
        for (Object name : headers.keySet()) {
            // header replaces any earlier value for the same name, so each name ends up with a
            // single value.
            builder.header(String.valueOf(name), String.valueOf(headers.get(name)));
        }
        return builder;
    }

    static void runOnMainThread(Runnable runnable) {
        MAIN_HANDLER.post(runnable);
    }

    /**
     * The param's name/value pairs (ParametersUtils.toPairs), with the signed-in user's token and
     * tokenId when the param has no token.
     */
    private static Map<String, String> toPairs(BaseParam param) {
        Map<String, String> pairs = ParametersUtils.toPairs(param);
        UserEntity user = UserEntityKeeper.readAccessToken();
        // A token already in the param wins; with no signed-in user, the request goes out without
        // token and tokenId.
        if (!pairs.containsKey("token") && user != null) {
            pairs.put("token", user.getToken());
            pairs.put("tokenId", String.valueOf(user.getSalesmanId()));
        }
        return pairs;
    }

    /**
     * The setters fill fields that get or post read; a Builder can be reused, since send copies
     * resultClass and callBack before the call is enqueued.
     */
    public static class Builder {

        private String url;
        private BaseParam param;
        private Class<? extends BaseResult> resultClass;
        private IGtbAPICallback callBack;

        public Builder Url(String url) {
            this.url = url;
            return this;
        }

        public Builder Params(BaseParam param) {
            this.param = param;
            return this;
        }

        public Builder Class(Class<? extends BaseResult> resultClass) {
            this.resultClass = resultClass;
            return this;
        }

        public Builder IGtbAPICallBack(IGtbAPICallback callBack) {
            this.callBack = callBack;
            return this;
        }

        public void get() {
            // HttpUrl.get throws IllegalArgumentException for a URL it cannot parse; the pairs are
            // appended after any query already in url.
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> pair : toPairs(param).entrySet()) {
                urlBuilder.addQueryParameter(pair.getKey(), pair.getValue());
            }
            send(newRequest().url(urlBuilder.build()).build());
        }

        public void post() {
            // FormBody sends application/x-www-form-urlencoded; a param with no pairs still
            // produces a POST, with an empty body.
            FormBody.Builder body = new FormBody.Builder();
            for (Map.Entry<String, String> pair : toPairs(param).entrySet()) {
                body.add(pair.getKey(), pair.getValue());
            }
            send(newRequest().url(url).post(body.build()).build());
        }

        public void SimpleBuildGet(String url, BaseParam param, Class<? extends BaseResult> resultClass, IGtbAPICallback callBack) {
            Url(url).Params(param).Class(resultClass).IGtbAPICallBack(callBack).get();
        }

        public void SimpleBuildPost(String url, BaseParam param, Class<? extends BaseResult> resultClass, IGtbAPICallback callBack) {
            Url(url).Params(param).Class(resultClass).IGtbAPICallBack(callBack).post();
        }

        /**
         * The same request as SimpleBuildGet.
         */
        public void SimpleBuildGTBGet(String url, BaseParam param, Class<? extends BaseResult> resultClass, IGtbAPICallback callBack) {
            SimpleBuildGet(url, param, resultClass, callBack);
        }

        /**
         * The same request as SimpleBuildPost.
         */
        public void SimpleBuildGTBPost(String url, BaseParam param, Class<? extends BaseResult> resultClass, IGtbAPICallback callBack) {
            SimpleBuildPost(url, param, resultClass, callBack);
        }

        /**
         * An HTTP 404 answer is handed on as the body "404", which GtbAPICallBack reports through
         * onFailed; any other answer is handed on as its body text.
         */
        private void send(Request request) {
            // Copied into finals so the answer reaches the callback and class set for this call,
            // even if the Builder's setters are called again before it arrives.
            final Class<? extends BaseResult> resultClass = this.resultClass;
            final IGtbAPICallback callBack = this.callBack;
            client().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(e);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) {
                    final String body;
                    try {
                        // Only 404 is replaced; other error codes such as 500 hand their body text
                        // to onResponse just as a 200 does.
                        body = response.code() == 404 ? "404" : response.body().string();
                    } catch (IOException e) {
                        // A failure while reading the body is reported like a network failure, and
                        // the return stops onResponse from being posted too.
                        onFailure(call, e);
                        return;
                    } finally {
                        // Closes the response whether or not the body was read, including the 404
                        // case where it is never read.
                        response.close();
                    }
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onResponse(body, resultClass);
                        }
                    });
                }
            });
        }
    }

    /**
     * Sets static state rather than building an object: a second build replaces the headers used
     * by every later request.
     */
    public static class SingletonBuilder {

        private Context context;
        private String baseUrl;
        private HeadersInterceptor headersInterceptor;

        public SingletonBuilder(Context context) {
            this.context = context;
        }

        public SingletonBuilder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public SingletonBuilder headersInterceptor(HeadersInterceptor headersInterceptor) {
            this.headersInterceptor = headersInterceptor;
            return this;
        }

        /**
         * Configures the process-wide client and the headers of every request.
         */
        public void build() {
            RequestUtil.headersInterceptor = headersInterceptor;
            // Called only so the client gets configured with this context and baseUrl; the
            // returned client is not kept here.
            OkhttpProvidede.okHttpClient(context, baseUrl, IP_LIST);
        }
    }
}
