/*
 * Holds one ranking entry: salesman id and name, month sales, needed pay amount and progress as
 * BigDecimal, and customer counts. currentIndex and olderIndex are two Integer positions.
 */
package com.renralia.crm.usercenter.model.entity;

import com.renralia.hllbase.base.api.BaseEntity;

import java.math.BigDecimal;

/**
 * 排行列表Model
 */
public class SortItem extends BaseEntity{

    public Integer salesManId;

    public String salesManName;

    public BigDecimal monthsales;

    public Integer customerCount;

    public BigDecimal needPayAmount;

    public BigDecimal progress;

    public Integer currentIndex;

    public Integer olderIndex;

    public Integer xiadanCustomerCount;
}
