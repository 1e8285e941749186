/*
 * Carries the driver's name and phone together with the order's list of LogItem entries.
 */
package com.renralia.crm.order.model.entity;

import com.renralia.hllbase.base.api.BaseEntity;

import java.util.List;

public class OrderLog extends BaseEntity{

    public String driverTel;

    public String driverName;

    public List<LogItem> logs;



}
