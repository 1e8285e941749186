/*
 * Describes one extra charge on an order, with its amount held as a BigDecimal. It is listed by
 * SalesOrder and CreditSalesOrder.
 */
package com.renralia.crm.order.model.entity;

import java.math.BigDecimal;

/**
 *订单的额外费用
 */
public class ExtraCost{

    public Integer id;
    public Integer orderId;
    public BigDecimal cost;
    public String updatedTime;
    public String createdTime;
    public Integer type;
    public String creater;
    public String orderNumber;
    public String remark;


}
