/*
 * Pairs a sku with its inPrice and salePrice, both BigDecimal and possibly null.
 */
package com.renralia.crm.order.model.entity;

import java.math.BigDecimal;

public class YongJinItem {

    public String sku;
    public BigDecimal inPrice;
    public BigDecimal salePrice;


}
