package com.renralia.crm.usercenter.model.entity;

import com.renralia.hllbase.base.api.BaseEntity;

/**
 * 客户分类实体类
 */
public class CustomerClassEntity extends BaseEntity {

    // 全部客户
    public String totalCustomer;

    // 已签约客户
    public String contractCustomer;

    // 未签约-有意向客户
    public String intentionalCustomer;

    // 未签约-资料不全客户
    public String incompleteInfoCustomer;

    // 未签约-未联系客户
    public String notContactedCustomer;

    // 断约客户
    public String breakCustomer;

    // 未签约-未下单客户
    public String noOrderCustomer;
}
