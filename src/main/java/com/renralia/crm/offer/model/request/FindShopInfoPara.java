/*
 * Shop goods query: it asks for one product when isProductId is set and for every product when it
 * is not.
 */
package com.renralia.crm.offer.model.request;

public class FindShopInfoPara extends BaseCartModel {
    public String isProductId;  //商品id，有商品id为查询单个商品，没有则查询门店下所有商品
    public String shopId;   //门店id
}
