/*
 * Same shop attribute query as FindShopAttributeListPara, plus the inherited salesman ID.
 */
package com.renralia.crm.offer.model.request;

public class FindShopAttributePara  extends BaseCartModel{
    public String shopId;   //门店id
    public String brandId;   //二级分类id
    public String typeId;   //大类id
}
