/*
 * Holds one sales order as public fields with no behaviour, close to CreditSalesOrder but without
 * extending BaseEntity. It adds sendTime and the credit terms paymentPeriod, creditTotalDay and
 * exceedDay, all kept as Strings. Line items, extra costs and a parent OrderEntity are nested in
 * it, and OrderEntity in turn lists SalesOrder.
 */
package com.renralia.crm.order.model.entity;

import java.math.BigDecimal;
import java.util.List;

public class SalesOrder {

    public Integer userId;
    public String userName;
    public String userGrade;
    public String ximuNo;
    public String cartNumber;
    public String createdTime;
    public String confirmTime;
    public String sendTime;
    public String salesman;
    public String salesManName;
    public String confirmPerson;
    public String remark;
    public String deliveryAddress;
    public Integer deliveryAreaId;
    public Integer deliveryCityId;
    public String deliveryCityName;
    public String deliveryAreaName;
    public String deliveryTimeStart;
    public String deliveryTimeEnd;
    public BigDecimal needPayAmount;
    public String orderNumber;
    public Integer writeOff;
    public Integer elevatorStatus;
    public Integer floor;
    public Integer payWay;
    public String payWayName;
    public Integer logisticsBusinessId;
    public String logisticsBusiness;
    public String consignee;
    public String consigneePhone;
    public Integer boardCuttingByte;
    public Integer orderState;
    public String orderStateName;
    public Integer orderPayState;
    /**
     * canModify, canCancel and canPay are primitive boolean and default to false when absent.
     * orderState and orderPayState are Integer and may be null.
     */
    public boolean canModify;
    public boolean canCancel;
    public String business;
    public boolean canPay;
    public String orderPayStateName;
    public String paymentPeriod;
    public BigDecimal orderNeedPayAmount;
    public BigDecimal paidAmount;
    public String creditTotalDay;
    public String exceedDay;
    public String cancelReason;

    public Integer orderId;

    public Integer businessId;

    public List<OrderDetailEntity> orderDetailList;

    public OrderEntity orderEntity;

    public List<ExtraCost> extraCostList;

}
