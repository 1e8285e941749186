/*
 * Describes one goods entry to add to the cart, with every numeric value held as a string.
 */
package com.renralia.crm.offer.model.request;

public class AddCartModel {
    public String goodsId;      //商品IDinteger
    public String quantity;     //购物车数量integer
    public String numAddOrUp;   //加入购物车的数量integer
}
