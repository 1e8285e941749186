/*
 * Detail of one product: type, brand and standard, with per-color entries held in its own inner
 * GoodsColor class, which adds a cannot-sell description and non-standard tax fields.
 */
package com.renralia.crm.offer.model.entity;

import com.renralia.hllbase.base.api.BaseEntity;

import java.util.List;

public class SingleProDetail extends BaseEntity {

    public String typeId;
    public String typeName;
    public String brandId;
    public String brandName;
    public String standardId;
    public String standardName;

    public List<GoodsColor> colorList;

    /**
     * This inner GoodsColor is a different type from the package-level GoodsColor.
     * StandardAndColor.switchToStandardAndColor2 therefore does not accept it, and inside this
     * file the name refers to the inner class.
     */
    public class GoodsColor {

        public String img;
        /**
         * Text quantity defaulting to "1".
         */
        public String quantity = "1";
        public String marketPriceDes;
        public String isOnSale;
        public String bigPic;
        //市场价
        public String marketPrice;
        public String colorName;
        public String shortDes;
        public String name;
        public String colorId;
        public String priceDes;
        public String priceKey;
        public String marketPriceKey;
        //用来记录是否需要显示价格
        public boolean priceFlag = false;
        public String price;
        public String productId;

        public String topConnerImg;
        public List<ProParamsModel> activityList;
        //是否加入购物车过的
        public boolean cartHas;
        /**
         * Pairs with cartHas; both start false.
         */
        public boolean changeProNum;

        public String hasRebate;
        public String rebateDes;
        public String hasPromotion;

        public String activityIconUrl;

        public String cannotSaleDesc;


        /**
         * 非标产品用到的字段
         */
        //起批价是否支持增值税
        public Integer taxRightFlag;
        //非标价格是否支持增值税
        public Integer supportTax;
        //非标起批价(含增值税值)
        public String withTaxPriceDes;

    }
}
