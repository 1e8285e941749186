/*
 * One color variant of a product, with its image, price texts, sale state, tags and selection
 * flags. StandardAndColor.switchToStandardAndColor2 turns lists of it into selectable items using
 * colorId, colorName and childChecked.
 */
package com.renralia.crm.offer.model.entity;

import java.util.List;

public class GoodsColor  {
    //在显示样式为有色选中，有色未选中 时用于区分颜色标准编号等标签文字和价格显示的标签文字
    public static final String PRICE_KEY = "单价：";
    /**
     * Empty text, unlike PRICE_KEY.
     */
    public static final String MARKET_PRICE_KEY = "";

    public String img;
    /**
     * Kept as text and defaults to one, so a new variant starts with a quantity of "1".
     */
    public String quantity = "1";
    public String productId;
    public String bigPic;
    public String name;
    public String colorId;
    public String price;
    public String marketPrice;
    public String colorName;
    public String priceDes;
    /**
     * Starts false on each new instance.
     */
    public boolean priceFlag = false;

    public String shortDes;
    public String isOnSale;

    public String topConnerImg;

    public String priceKey;
    public String marketPriceKey;
    public String marketPriceDes;
    public String hasRebate;
    public String rebateDes;
    public String hasPromotion;


    /**
     * 属性相同的标签列表，包含priceTag类型，根据useDifText是否为Y来显示具体颜色的图片或者文字
     * 不同的标签列表，此list只保存新建的ParameterMode，其他的原逻辑不删除，但是也只是为了有标签
     */
    public List<ProParamsModel> activityList;

    /**
     * 改对象封装了部分信息，当前的选中状态，售价，图片描等
     * 现在显示，添加一个现在多选的属性，在商品详情跳转的时候做标示
     */
    public boolean childChecked;
    /**
     * 此字段用于标识购物车为了切换直接下单和选择规格 显示的表格
     * 没有切换会分别存储一个
     */
    public boolean cartHas;

    /**
     * 此字段用于标识购物车为了直接下单和选择规格 显示的变量数量要跟其他的同步
     */
    public boolean changeProNum;
    public String activityIconUrl;
}
