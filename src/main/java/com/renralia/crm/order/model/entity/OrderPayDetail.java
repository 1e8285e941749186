/*
 * One named cost line in PayInfo. cost is a String, not a BigDecimal, so it must be parsed before
 * any arithmetic.
 */
package com.renralia.crm.order.model.entity;

public class OrderPayDetail {

    public String cost;
    public String name;

}
