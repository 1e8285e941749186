/*
 * Cart delete request that names the goods to remove, plus the inherited salesman ID.
 */
package com.renralia.crm.offer.model.request;

public class CartDelete extends BaseCartModel {
    public String goodsId;  //delete动作时传空则全部删除，其他则部分删除
}
