package com.renralia.crm.usercenter.model.entity;

import com.renralia.hllbase.base.api.BaseEntity;

import java.math.BigDecimal;

/**
 * 额度明细实体类
 */
public class CreditStatisticsEntity extends BaseEntity {
    // 该城市总额度
    public BigDecimal totalCreditLine;

    // 该城已用额度
    public BigDecimal usedCreditLine;

    // 该城剩余额度量
    public BigDecimal surplusCreditLine;

    // 该城订单总数量
    public String allCreditOrder;

    // 已核销订单数量
    public String hasWriteOffOrder;

    // 未核销订单数量
    public String notWriteOffOrder;
}
