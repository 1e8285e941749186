/*
 * Holds one order line item as public fields. The product's category, brand, series, spec, color
 * and unit each appear as a name plus an Integer id, next to the quantities, the price and
 * realPrice, and the return data. Lists of this type hang off SalesOrder and CreditSalesOrder.
 */
package com.renralia.crm.order.model.entity;

import com.renralia.hllbase.base.api.BaseEntity;

import java.math.BigDecimal;

public class OrderDetailEntity extends BaseEntity {

    public Integer id;
    public String orderNumber;
    public Integer orderId;
    /**
     * buyNum, returnNum and the other Integer fields may be null, so check them before unboxing or
     * doing arithmetic.
     */
    public Integer buyNum;
    public BigDecimal price;
    public String category;
    public Integer categoryId;
    public String brand;
    public Integer brandId;
    public String series;
    public Integer seriesId;
    public String spec;
    public Integer specId;
    public String color;
    public Integer colorId;
    public String unit;
    public Integer unitId;
    public String cartNumber;
    public Integer goodsId;
    public String sku;
    public String createdTime;
    public String updatedTime;
    public String skuName;
    public BigDecimal realPrice;
    public Integer businessId;
    public Integer isSupportReturn;
    public Integer supplierId;
    public Integer returnIntegral;
    public String remark;
    public Integer skuId;
    public Integer orderState;
    public Integer returnNum;
    public Integer isGift;
    public BigDecimal returnMoney;
    public String orderStateName;
    public String alias;

    /**
     * Links the line to a YongJinItem, the same type that YongJin lists under inPrices.
     */
    public YongJinItem yongJinItem;



}
