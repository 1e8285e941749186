/*
 * Cart removal request that names a parent cart and its goods, both as strings.
 */
package com.renralia.crm.offer.model.request;

public class DelShopFromCartV22 extends BaseCartModel {
    public String cartParentId;
    public String goodsList;
}
