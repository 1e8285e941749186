/*
 * Request fields for registering an app account: full name, password and invite code.
 */
package com.renralia.crm.usercenter.model.request;

import com.renralia.hllbase.base.api.BaseParam;

public class ResigterAppAccouthPara extends BaseParam {

	/**
	 * 全称
	 */
	public String name;

	/**
	 * 密码
	 */
	public String password;

	/**
	 * 邀请码
	 */
	public String inviteCode;
}
