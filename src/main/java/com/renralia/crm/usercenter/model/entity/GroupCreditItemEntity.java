/*
 * Holds one salesman's id and name with total, used and remaining credit as BigDecimal.
 * GroupCreditEntity holds these as a list.
 */
package com.renralia.crm.usercenter.model.entity;

import com.renralia.hllbase.base.api.BaseEntity;

import java.math.BigDecimal;

/**
 * 城市额度组管理-各业务员拥有的额度量
 */
public class GroupCreditItemEntity extends BaseEntity {
    public String salesManId;// 业务员id
    public String salesManName;// 业务员名称

    // 该城市总额度
    public BigDecimal totalCreditLine;

    // 该城已用额度
    public BigDecimal usedCreditLine;

    // 该城剩余额度量
    public BigDecimal surplusCreditLine;
}
