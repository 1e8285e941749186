/*
 * Customer list filters: page number, grouping id, a single salesman id and group type.
 */
package com.renralia.crm.usercenter.model.request;

import com.renralia.hllbase.base.api.BaseParam;

public class CustomerListPara extends BaseParam {

	/**
	 * Starts at 0 unless assigned, so it is not null by default.
	 */
	public Integer pageNo = 0;

	public Integer customerGroupingId;

	public Integer salesmanIdList;

	/**
	 * 0=业务员，1=管理员
	 */
	public Integer groupType;
}
