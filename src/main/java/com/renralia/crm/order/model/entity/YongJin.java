/*
 * Groups BigDecimal totals with inPrices, the per-SKU list of YongJinItem. commissionSum is held
 * as given and is not derived from the other fields.
 */
package com.renralia.crm.order.model.entity;

import java.math.BigDecimal;
import java.util.List;

public class YongJin {

    public BigDecimal mljPrice;
    public BigDecimal largeOrderDiscount;
    public BigDecimal retrunMoney;
    public BigDecimal commissionSum;
    public List<YongJinItem> inPrices;

}
