package com.renralia.crm.usercenter.model;

/**
 * 业务员基本信息
 */
public class YeWuYuanInfo {

	/** 业务员名称 */
	public String name;
	/** 业务员ID */
	public String id;

	// 额度
	public String Quota;
}
