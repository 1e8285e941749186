package com.renralia.crm.usercenter.model.request;

import com.renralia.hllbase.base.api.BaseParam;

/**
 * type picks which selector list is wanted; codes 1 to 9 are listed below, and a null type gets no
 * default here.
 */
public class CustomerGetSelectPara extends BaseParam {
	/**
	 * 搜索类型（1：所有的客户来源 2.客户级别 3：公司分组 4：微信认证 5：微信好友关系 6:信息来源 7.客户类型 8.会员类型
	 * 9.通讯结果）
	 */
	public Integer type;

}
