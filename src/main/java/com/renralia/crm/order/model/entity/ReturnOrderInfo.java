/*
 * Holds one after-sale return order. It keeps codes that link it to the merchant, shop, warehouse,
 * platform and source orders, the receiver's contact, a remark for each stage, and the total and
 * actual amounts as BigDecimal. Its returned items are a list of ReturnProductItem. It is nested
 * in SaleAfterOrderEntity.
 */
package com.renralia.crm.order.model.entity;

import java.math.BigDecimal;
import java.util.List;

public class ReturnOrderInfo {

    public String code;
    public String merchantCode;
    public String shopCode;
    public String warehouseCode;
    public String fetchAddress;
    public String cancelRemark;
    public String arriveRemark;
    public String checkRemark;
    public String type;
    public String endUserDesc;
    public String goodReceiverName;
    public String goodReceiverTel;
    public BigDecimal totalAmount;
    public BigDecimal actualTotalAmount;
    public String soCode;

    public String arriveTime;
    public String asnCode;
    public String deliveryOrderCode;
    public String platformOrderCode;
    public String platformId;
    public String returnType;
    public String state;
    public String refundAccount;
    public List<ReturnProductItem> details;

}
