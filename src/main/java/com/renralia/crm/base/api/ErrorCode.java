/*
 * Names the API's result codes; getCode gives the number, 200 or 401.
 */
package com.renralia.crm.base.api;

/**
 * 接口返回码
 */
public enum ErrorCode {

    SUCCESS(200),// 成功

    LOGIN_INVALID(401);// 登录失效

    private final int code;

    ErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
