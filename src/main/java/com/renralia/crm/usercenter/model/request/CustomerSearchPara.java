package com.renralia.crm.usercenter.model.request;

import com.renralia.hllbase.base.api.BaseParam;

/**
 * Search filters. The *List fields are plain Strings, and each time filter is a Start/End pair of
 * Long values. Unset fields stay null, and state uses 0 for no limit, per its comment.
 */
public class CustomerSearchPara extends BaseParam {
	/**
	 * 客户id
	 */
	public String id;
	/**
	 * 客户名字
	 */
	public String name;
	/**
	 * 微信号
	 */
	public String account;
	/**
	 * 公司名字
	 */
	public String company;
	/**
	 * 电话
	 */
	public String phone;
	/**
	 * 身份证
	 */
	public String cardId;
	/**
	 * 页数
	 */
	public Integer pageNo;
	/**
	 * 跟进人id
	 */
	public String salesmanIdList;
	/**
	 * 客户来源过滤
	 */
	public String originList;
	/**
	 * 城市
	 */
	public String cityIdList;
	/**
	 * 客户类型
	 */
	public String typeList;
	/**
	 * 客户级别
	 */
	public String levelList;
	/**
	 * 客户状态 1已付 2. 意向 3.统计    0不限
	 */
	public String state;
	/**
	 * 状态为意向状态时,显示自定义结果，如果自定义结果为空显示 【意向】，否则显示设置的值
	 */
	public String propertyList;
	/**
	 * 公司属性
	 */
	public String recordTypeList;
	/**
	 * 首次下单时间过滤 起始时间
	 */
	public Long firstOrderTimeStart;
	/**
	 * 首次下单时间过滤 结束时间
	 */
	public Long firstOrderTimeEnd;
	/**
	 * 最后下单时间过滤 起始时间
	 */
	public Long lastOrderTimeStart;
	/**
	 * 最后下单时间过滤 结束时间
	 */
	public Long lastOrderTimeEnd;
	/**
	 * 客户创建时间过滤 起始时间
	 */
	public Long createdTimeStart;
	/**
	 * 客户创建时间过滤 结束时间
	 */
	public Long createdTimeEnd;
	/**
	 * 最后跟进时间过滤 起始时间
	 */
	public Long recordCreatedTimeStart;
	/**
	 * 最后跟进时间过滤 结束时间
	 */
	public Long recordCreatedTimeEnd;
	/**
	 * 按照客户创建时间排序 1不限制 2.按照创建时间倒序 3.按照创建时间正序
	 */
	public Integer orderByCreatedTime;
	/**
	 * 客户联系结果过滤（1=已付（已成单） 2=意向（待沟通） 3=统计（一个月都没有联系的客户） 4=重新开发 5=合作终止）
	 */
	public String communicationResultList;

}
