package com.renralia.hllbase.base.api;

/**
 * 接口返回结果基类
 */
public class BaseResult<T> {

    /** 结果码 */
    public int code;
    /** 结果描述 */
    public String desc;
    /** 数据 */
    public T data;
}
