/*
 * Holds one replenishment row: a class name and its BigDecimal price.
 */
package com.renralia.crm.usercenter.model.entity;

import com.renralia.hllbase.base.api.BaseEntity;

import java.math.BigDecimal;

/**
 * 补货列表bean
 */
public class ReplenishmentEntity extends BaseEntity {

    public String className;
    public BigDecimal price;

}
