/*
 * Holds one salesman's id, name, city id and name, and BigDecimal credit line.
 */
package com.renralia.crm.usercenter.model.entity;

import java.math.BigDecimal;

/**
 * 业务员Model
 */
public class SelectYeWuYuanModel {

    public String id;
    public String name;
    public String cityId;
    public String cityName;
    public BigDecimal creditLine;

}
