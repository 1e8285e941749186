/*
 * Plain public-field holder for paging numbers, with no logic of its own.
 */
package com.renralia.crm.home.model.entity;

public class PageEntity {
	public int currentPage;

	public int totalPage;
	public int pageSize;
	public int currentPageSize;

}
