/*
 * RequestUtil.newRequest passes an empty map and sends every returned entry as a header.
 */
package com.renralia.crm.base.api.interfaces;

import java.util.Map;

/**
 * 请求头设置，返回的请求头加在每个请求上
 */
public interface HeadersInterceptor {

    Map checkHeaders(Map headers);
}
