/*
 * One sub-cart of an order, with its ids, item count, amount and title.
 */
package com.renralia.crm.offer.model.entity;

public class SubCart {
    /**
     * Defaults to empty text rather than null.
     */
    public String sendtimeStr = "";

    public String cartId;
    public String cartParentId;
    public String typeId;
    public String cartTotalProductNum;
    public String merchantId;
    public String cartMoney;
    public String orderTitle;

}
