/*
 * Request fields for adding a strong user: company name, contact person, phone and user name, on a
 * BaseParam subclass.
 */
package com.renralia.crm.usercenter.model.request;

import com.renralia.hllbase.base.api.BaseParam;

public class AddSpUserPara extends BaseParam {

    /**
     *  强势用户 公司名称
     */
    public String companyName;

    /**
     * 联系人
     */
    public String name;

    /**
     * 联系方式
     */
    public String phone;

    /**
     * 强势用户名称
     */
    public String vipName;
}
