/*
 * Holds a city's total, used and remaining credit as BigDecimal. groupInfoList holds the
 * per-salesman breakdown as GroupCreditItemEntity rows.
 */
package com.renralia.crm.usercenter.model.entity;

import com.renralia.hllbase.base.api.BaseEntity;

import java.math.BigDecimal;
import java.util.List;

/**
 * 城市额度组管理实体类
 */
public class GroupCreditEntity extends BaseEntity {

    // 该城市总额度
    public BigDecimal totalCreditLine;

    // 该城已用额度
    public BigDecimal usedCreditLine;

    // 该城剩余额度量
    public BigDecimal surplusCreditLine;

    public List<GroupCreditItemEntity> groupInfoList;// 本城市投放的额度量｜各业务员在本城市占用的额度量
}
