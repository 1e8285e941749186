/*
 * Quote order totals with its sub-carts; the total price is held both as a BigDecimal and as text.
 */
package com.renralia.crm.offer.model.entity;

import java.math.BigDecimal;
import java.util.List;

public class QuoteOrder {

    public BigDecimal totalPriceNum;
    public String totalPrice;

    public List<QuoteCartModel> subCarts;
    public Integer totalNum;
    public Integer isShowCutting;
    public Integer isShowFloor;

}
