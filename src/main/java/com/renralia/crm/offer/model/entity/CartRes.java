/*
 * Cart summary variant whose type and brand groups are TypeAndBrandRes entries and whose ids are
 * all Strings.
 */
package com.renralia.crm.offer.model.entity;

import java.util.List;

public class CartRes {

    public String cartId;
    public String rootId;
    public String cartParentId;
    public String typeId;
    public Integer version;
    public String cartTotalProductNum;
    public String merchantId;
    public String cartMoney;
    public String typeCount;
    public String orderTitle;

    /**
     * Marked transient, so serializers that honor the modifier skip it.
     */
    public transient Integer isShowCutting; // 是否显示切割

    public List<TypeAndBrandRes> typeAndBrandList;
}
