/*
 * Cart summary that groups products by type and brand: each CartTypeBrand holds its CartProduct
 * lines plus a group checked flag.
 */
package com.renralia.crm.offer.model.entity;

import com.renralia.hllbase.base.api.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class CartEntity extends BaseEntity {

    public String merchantId;
    public String typeCount;
    public String cartTotalProductNum;
    public String cartMoney;
    public int first;
    public List<CartTypeBrand> typeAndBrandList;
    public String mobile;

    /**
     * An int here, while CartProduct and CartRes keep cartId as a String.
     */
    public int cartId;
    public String cartParentId;
    public String typeId;


    //是否有增值税 0 1
    public Integer taxRightFlag;


    /**
     * Non-static inner class, so each instance belongs to an enclosing CartEntity.
     */
    public class CartTypeBrand {

        public String typeName;
        public String typeId;

        public String brandName;
        public String brandId;

        public String hasExpired; //失效产品数量
        public boolean groupChecked;

        public ArrayList<CartProduct> cartDetailList;

    }
}
