/*
 * Cart request that carries its goods as a single string, plus the inherited salesman ID.
 */
package com.renralia.crm.offer.model.request;

public class AddShopToCartPara extends BaseCartModel {
    public String goodsList;
}
