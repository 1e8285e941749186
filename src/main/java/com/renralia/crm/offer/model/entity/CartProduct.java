/*
 * One product line in a cart group, with plain and tax-inclusive prices, a tag list and two
 * boolean flags that default to false.
 */
package com.renralia.crm.offer.model.entity;

import com.renralia.hllbase.base.api.BaseEntity;

import java.util.List;

public class CartProduct extends BaseEntity {

    public String cartId;
    public String cartParentId;
    public String priceDes;
    public int quantity;
    public String goodsId;
    public String goodsName;
    public String shopId;
    public String standardId;
    public String standardName;
    public String colorId;
    public String colorName;
    public String img;
    public String bigPic;
    public String price;
    //用于只显示 价格颜色值
    public String priceKey;
    public String total;
    public String shortDes;
    public String typeId;
    public String typeName;
    public String brandId;
    public String brandName;
    public String topConnerImg;
    public String isOnSale;
    public String unit;

    //标签
    public List<ProParamsModel> activityList;
    public String activityIconUrl;

    public String withTaxPriceDes;
    public String withTaxPriceSale;
    public String withTaxTotal;
    /**
     * Integer, so it may be null when no value was set, unlike the int quantity.
     */
    public Integer supportTax;

    //是否是商品有效性标签
    public boolean viewFlag;

    public String expiryDesc;

    /**
     * Both this flag and discrictFlag start false on each new instance.
     */
    public boolean childChecked = false;

    public boolean discrictFlag = false;

    /**
     * The only method; it writes the same public field that callers can also set directly.
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

}
