/*
 * Names broadcast action strings for data-loading results and invalid login, each prefixed with
 * this class's fully qualified name.
 */
package com.renralia.crm.base.api;

public class ActionApi
{

    private static final String PREFIX = ActionApi.class.getName() + ".";

    /** 加载数据成功 */
    public static final String LOAD_DATA_SUCCESS = PREFIX + "LOAD_DATA_SUCCESS";

    /** 加载数据失败 */
    public static final String LOAD_DATA_FAILED = PREFIX + "LOAD_DATA_FAILED";
    public static final String LOGIN_INVALID = PREFIX + "LOGIN_INVALID";

}
