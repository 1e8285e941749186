/*
 * Product summary listed by SearchEntity, with brand, type, images, price text, tags and corner
 * images.
 */
package com.renralia.crm.offer.model.entity;

import java.util.List;

public class Shop {

    public String brandId;
    public String img;
    public String name;
    public String shopId;
    public String topConnerImg;
    public String priceDes;
    public String bigPic;
    public String brandName;
    public String typeName;
    public String typeId;
    public String hasRebate;
    public String hasPromotion;

    public List<ProParamsModel> activityList;
    public List<String> simpleCornerImg;

    /**
     * The only accessor; it returns the public shopId field unchanged.
     */
    public String getShopId() {
        return shopId;
    }
}
