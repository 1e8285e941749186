/*
 * Holds one refund record as a BaseEntity. Identifiers, status, flag and times are all Strings.
 * Each refunded amount, split into cash, user balance wallet, salesman balance wallet and user
 * return wallet, is a BigDecimal.
 */
package com.renralia.crm.order.model.entity;

import com.renralia.hllbase.base.api.BaseEntity;

import java.math.BigDecimal;

public class RefundOrderEntity extends BaseEntity {

    public String id;
    public String refundNo;
    public String omsRefundNo;
    public String orderNo;
    public String addWho;
    public String addWhen;
    public String editWho;
    public String editWhen;
    public String version;
    public String flag;
    public String notes;
    public String refundStatus;
    public String payType;
    public BigDecimal refundCash;
    public BigDecimal refundUserBalanceWallet;
    public BigDecimal refundSalesmanBalanceWallet;
    public String operateTime;
    public String flagName;

    public BigDecimal refundUserReturnWallet;
    public String cityId;//城市的id
    public String returnMoneyType;//申请退款的类型
    public String userName;

}
