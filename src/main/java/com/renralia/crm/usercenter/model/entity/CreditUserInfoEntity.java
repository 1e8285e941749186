/*
 * Holds a user's credit configuration: total days and money as Integer, plus star and salesman
 * names.
 */
package com.renralia.crm.usercenter.model.entity;

import com.renralia.hllbase.base.api.BaseEntity;

/**
 * 用户账期信息实体类
 */
public class CreditUserInfoEntity extends BaseEntity{

    public Integer credit_total_day; //总账期配置
    public String membership_star_name;//会员信息
    public Integer credit_total_money; //总账期额度配置

    public String name;//业务员名称
}
