package com.renralia.crm.usercenter.model.request;

import com.renralia.hllbase.base.api.BaseParam;

/**
 * Customer create request. id is a field of its own, apart from customerId, which per its comment
 * holds a salesman's userId. level and communicationResult take the codes listed on their fields.
 */
public class CustomerAddPara extends BaseParam {

	/**
	 * 名称
	 */
	public String name;

	/**
	 * 冗余业务员的userId
	 */
	public Integer customerId;

	/**
	 * 微信
	 */
	public String weChat;

	/**
	 * 电话
	 */
	public String phone;

	/**
	 * 第2电话
	 */
	public String secondPhone;

	/**
	 * 公司名称
	 */
	public String company;

	/**
	 * 最后联系的时间(15天前当前时间)
	 */
	public Long lastTelemarketingTime;

	/**
	 * 最后探访的时间(30天前当前时间)
	 */
	public Long lastVisitTime;

	/**
	 * 微信客户信息
	 */
	public String userName;

	/**
	 * card_id 联系表id
	 */
	public String cardId;

	/**
	 * 客户状态（0 没意向 1 有意向）
	 */
	public Integer type;
	/**
	 * 公司详细地址
	 */
	public String companyAddress;
	/**
	 * 公司区域
	 */
	public Integer companyAreaId;
	/**
	 * 公司城市
	 */
	public Integer companyCityId;
	/**
	 * 居住地址
	 */
	public String residentialAddress;
	/**
	 * 经纪人级别  1 = 总监 2 = 经理 3=主管 4=顾问
	 */
	public Integer level;
	/**
	 * 性别
	 */
	public String sex;
	/**
	 * 通讯结果 1=已付（已成单）2=意向（待沟通）3=统计（一个月都没有联系的客户）4=重新开发 5=合作终止
	 */
	public Integer communicationResult;
	/**
	 *  身份证
	 */
	public String identityTypeId;
	/**
	 * 客户来源
	 */
	public Integer origin;
	/**
	 * id
	 */
	public Integer id;

}
