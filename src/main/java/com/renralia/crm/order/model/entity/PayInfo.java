/*
 * Holds what an order still needs to pay, the OrderPayDetail lines behind that amount, the
 * available wallet balance and the offered PayWay options.
 */
package com.renralia.crm.order.model.entity;

import com.renralia.hllbase.base.api.BaseEntity;

import java.math.BigDecimal;
import java.util.List;

public class PayInfo extends BaseEntity {

    public BigDecimal  orderNeedPayMoney ;//订单需支付的金额
    public List<OrderPayDetail> orderPayDetail;
    public BigDecimal availableWalletBalance;


    public List<PayWay> payWay;


}
