/*
 * Callback contract for API requests. onResponse and onFailure handle the network outcome, and the
 * other three methods are the result hooks it calls.
 */
package com.renralia.crm.base.api;

import com.renralia.hllbase.base.api.BaseResult;

/**
 * 接口请求回调
 */
public interface IGtbAPICallback<D> {
    /**
     * 请求响应
     *
     * @return 是否成功，比如返回的Json格式错误之类的返回 false
     */
    <T, R extends BaseResult<T>> boolean onResponse(Object responseBody, Class<R> clazz);

    /**
     * 请求失败
     */
    void onFailure(Throwable t);


    /**
     * Called when there is nothing usable to deliver, such as no network, an unparsable body or a
     * null result.
     */
    void  onNoneResult();


    void onSuccess(D data);


    void onFailed(Object error);
}
