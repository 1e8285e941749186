/*
 * Paging counters for the current page and its size, the page size and the total page count, all
 * ints that default to zero.
 */
package com.renralia.crm.offer.model.entity;

public class PageVo  {

    public int currentPage;
    public int currentPageSize;
    public int pageSize;
    public int totalPage;

}
