/*
 * Flat record for one cart line, carrying product identity, type and brand, the chosen standard
 * and color, price text and sale status.
 */
package com.renralia.crm.offer.model.entity;

import java.util.List;

public class CartDetailRes {
    public String activityIconUrl;
    public List<ProParamsModel> activityList;
    public String bigPic;
    public String brandId;
    public String brandName;
    public String cartId;
    public String cartParentId;
    public String cartRootId;
    public String typeId;
    public String typeName;
    public String goodsId;
    public String goodsName;
    public Integer goodsType;
    public String standardId;
    public String standardName;
    public String colorId;
    public String colorName;
    public Integer quantity;
    public String price;
    /**
     * Defaults to the unit price label text, the same value as GoodsColor.PRICE_KEY, so a freshly
     * built instance already has a label.
     */
    public String priceKey = "单价：";
    public String topConnerImg;
    public String total;
    public String hasRebate;
    public String hasPromotion;
    //商品详细描述
    public String shortDes;
    //1:正常销售，0：已断货，2:已停用
    public String isOnSale;
    public String priceDes;
    public String rebateDes;
    public String shopId;
    public String img;
    public String unit;
    public String expiryDesc;
    /**
     * Starts false on every new instance; nothing in this class sets it.
     */
    public boolean isSelected = false;
}
