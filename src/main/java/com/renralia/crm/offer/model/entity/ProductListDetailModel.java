/*
 * One product list entry with ids, names and price text, plus cart flags and a text quantity for
 * selecting it.
 */
package com.renralia.crm.offer.model.entity;

public class ProductListDetailModel {

    public String productId;
    public String color;
    public String img;
    public String bigPic;

    public String name;
    public String colorId;
    public String brandId;
    public String standardId;
    public String price;
    public String priceDes;

    public String reduceHint;

    public String standardName;
    public String typeName;
    public String brandName;
    public String typeId;
    //购物车存储的ID
    public String cartSDId;


    /**
     * Starts false; nothing in this class sets it.
     */
    public boolean isCartUpdata;

    /**
     * 此字段用于标识购物车为了切换直接下单和选择规格 显示的表格
     * 没有切换会分别存储一个
     */
    public boolean cartHas;

    /**
     * 此字段用于标识购物车为了直接下单和选择规格 显示的变量数量要跟其他的同步
     */
    public boolean changeProNum;

    /**
     * Text quantity defaulting to "1", matching GoodsColor.
     */
    public String quantity = "1";
}
