/*
 * Holds one top-up entry: BigDecimal amount and resulting balance, a remark and a time string.
 */
package com.renralia.crm.usercenter.model.entity;

import com.renralia.hllbase.base.api.BaseEntity;

import java.math.BigDecimal;

/**
 * APP 用户充值记录模型类
 */
public class ChargeLogEntity extends BaseEntity{

    public BigDecimal money;
    public String remark;

    public String createdTime;

    public BigDecimal balance;

}
