/*
 * Bundles house types, areas, pay types, consignee, sub-carts, voucher info and totals into one
 * object.
 */
package com.renralia.crm.offer.model.entity;

import java.util.List;

public class OrderFirstCommitEntity {
    public List<HouseType> houseTypes;

    public List<Area> areas;

    public List<PayType> payTypes;

    public ConsigneeInfo consigneeInfo;

    public List<SubCart> subCarts;
    public VouchersOrderOrCartVo vouchersOrderOrCartVo;

    public String totalNum;
    public String totalPrice;
    /**
     * Kept as a String here, while QuoteOrder holds the same flag as an Integer.
     */
    public String isShowCutting;
    public String isElevator;
    public String isCutting;
    public String cartId;
    /**
     * 所有订单中最大的几个加急补贴中的最小值
     */
    public String freeUrgentNum;


}
