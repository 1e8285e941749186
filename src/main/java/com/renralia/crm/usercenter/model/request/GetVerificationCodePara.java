package com.renralia.crm.usercenter.model.request;

import com.renralia.hllbase.base.api.BaseParam;

/**
 * creditLine is a String rather than a number; type takes the codes 0 to 2 listed on its field.
 */
public class GetVerificationCodePara extends BaseParam {
	/**
     * 电话号码
	 */
	public String mobile;

	/**
	 * 客户姓名
	 */
	public String userName;

	/**
	 * 客户会员等级
	 */
	public Integer membershipStar;

	/**
	 * 客户信用额度
	 */
	public String creditLine;

	/**
	 * 客户类型 0 黄金客户 1 钻石客户 2 星级客户
	 */
	public Integer type;

	/**
	 * 更新人id
	 */
	public String updateManId;

	/**
	 * 创建人信息
	 */
	public String creater;

	/**
	 * 备注
	 */
	public String remark;

}
