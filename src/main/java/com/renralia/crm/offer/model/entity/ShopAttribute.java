package com.renralia.crm.offer.model.entity;

import java.util.List;

/**
 * Product summary like Shop but without the rebate and promotion flags, and with a checked flag
 * added.
 */
public class ShopAttribute {

    public String brandId;
    public String img;
    public String name;
    public String shopId;
    public String priceDes;
    public String topConnerImg;
    public String bigPic;
    public String brandName;
    public String typeName;
    public String typeId;

    public List<ProParamsModel> activityList;
    /**
     * Starts false on each new instance.
     */
    public boolean checked = false;
}
