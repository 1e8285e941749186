/*
 * Holds one salesman's sales row: identity, city and level, day target and target progress, day
 * and month sales, customer count, and day and month order counts. Money values are BigDecimal and
 * counts are Integer.
 */
package com.renralia.crm.usercenter.model.entity;

import com.renralia.hllbase.base.api.BaseEntity;

import java.math.BigDecimal;

/**
 * 业务员销售数据列表Item
 */
public class SaleDataItem extends BaseEntity{

    public Integer salesmanId;
    public String salesmanName;
    public Integer cityId;
    public String cityName;
    public Integer level;
    public String levelName;
    public BigDecimal saleDayTarget;
    public BigDecimal currentMonthSale;
    public BigDecimal saleTargetProgress;
    public Integer customerCount;
    public BigDecimal daysales;
    public BigDecimal monthlysales;
    public Integer currentDayOrderNum;
    public Integer currentMonthOrderNum;
    public String phone;

}
