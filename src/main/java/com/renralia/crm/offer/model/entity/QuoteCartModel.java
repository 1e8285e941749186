/*
 * Quote cart with numeric ids: the cart itself, its type and brand groups, and each group's item
 * lines with name, color, standard, quantity and price text.
 */
package com.renralia.crm.offer.model.entity;

import java.util.List;

public class QuoteCartModel {

    public Integer cartId;
    public Integer rootId;
    public Integer cartParentId;
    public Integer typeId;
    public Integer cartTotalProductNum;
    public Integer merchantId;
    public String cartMoney;
    public Integer typeCount;
    public String orderTitle;
    public Integer isUrgent;

    public List<TypeAndBrand> typeAndBrandList;

    /**
     * Both inner classes are non-static, so their instances are tied to an enclosing
     * QuoteCartModel.
     */
    public class TypeAndBrand {

        public String typeName;
        public Integer typeId;
        public String brandName;
        public Integer brandId;
        public Integer hasExpired;

        public List<CartDetail> cartDetailList;
    }

    public class CartDetail {
        public String goodsName;
        public String colorName;
        public String standardName;
        public Integer quantity;
        public String priceDes;
    }
}
