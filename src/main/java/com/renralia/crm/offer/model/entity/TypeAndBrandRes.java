/*
 * Holds one type-and-brand group of cart items as a plain data holder: the group's cart details
 * are in cartDetailList, and a selection flag starts false.
 */
package com.renralia.crm.offer.model.entity;

import java.util.List;

public class TypeAndBrandRes {
    public String typeId;       //E0_ing2房屋小类ID
    public String typeName;     //E0_ing2房屋小类名称
    public String brandId;      //二级分类ID
    public String brandName;    //二级分类名称
    public String hasExpired;   //此次类型品牌是否有过期商品
    public List<CartDetailRes> cartDetailList; //购物车商品集合


    //是否选中
    public boolean isSelect = false;

}
