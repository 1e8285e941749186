package com.renralia.crm.usercenter.model.entity;

import com.renralia.hllbase.base.api.BaseEntity;

import java.math.BigDecimal;

/**
 * 账单模型类
 */
public class BillEntity extends BaseEntity {

    //账单编号
    public String number;

    // 微信 或 支付宝
    public Integer payWay;

    //钱包抵扣
    public BigDecimal walletMoney;

    //微信支付 或 支付宝支付
    public BigDecimal tradePaidAmount;

    //支付时间
    public String createdTime;

    /**
     * The salesman on a bill is carried as a name only, with no id.
     */
    public String salesman;
}
