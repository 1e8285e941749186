package com.renralia.hllbase.base.api;

import java.util.List;

/**
 * 分页数据
 */
public class BasePageEntity<T> {

    /** 当前页, 从0开始 (回传请求的pageNo) */
    public int currentPage;
    /** 总页数 */
    public int totalPage;
    /** 总条数 */
    public int totalRecord;
    /** 当前页数据 */
    public List<T> list;
}
