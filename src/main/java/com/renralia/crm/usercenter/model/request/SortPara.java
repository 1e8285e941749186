/*
 * Ranking request whose performanceType code picks which ranking is wanted.
 */
package com.renralia.crm.usercenter.model.request;

import com.renralia.hllbase.base.api.BaseParam;

public class SortPara extends BaseParam {
	/**
	 * 排行榜类型 1=订货会，2=招商
	 */
	public Integer performanceType;
}
