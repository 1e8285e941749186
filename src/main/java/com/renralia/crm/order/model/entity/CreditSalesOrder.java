/*
 * Holds one credit sales order as public fields and has no behaviour of its own. It extends
 * BaseEntity and nests its line items as OrderDetailEntity, its extra costs as ExtraCost and a
 * parent OrderEntity. It shares most fields with SalesOrder but adds id, number and
 * isRemoveAccount.
 */
package com.renralia.crm.order.model.entity;

import com.renralia.hllbase.base.api.BaseEntity;

import java.math.BigDecimal;
import java.util.List;

public class CreditSalesOrder extends BaseEntity{

        /**
         * Identity and state fields are Integer, so a missing value stays null rather than 0;
         * unboxing one without a check throws NullPointerException.
         */
        public Integer id;
        public String number;
        public Integer isRemoveAccount;
        public Integer orderId;
        public String salesman;
        public String salesManName;
        public String confirmPerson;
        public String confirmTime;
        public String remark;
        public String deliveryAddress;
        public Integer deliveryAreaId;
        public Integer deliveryCityId;
        public String deliveryCityName;
        public String deliveryAreaName;
        public String deliveryTimeStart;
        public String deliveryTimeEnd;
        /**
         * needPayAmount, orderNeedPayAmount, paidAmount and salesmanPay are separate BigDecimal
         * values. Compare them with compareTo, since equals also weighs scale, so 1.0 and 1.00 are
         * not equal.
         */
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
        public String orderPayStateName;
        public BigDecimal orderNeedPayAmount;
        public BigDecimal paidAmount;
        public BigDecimal salesmanPay;
        /**
         * These three flags are primitive boolean, so when nothing sets them they stay false and
         * the order reads as not modifiable, not cancellable and not payable.
         */
        public boolean canModify;
        public boolean canCancel;
        public boolean canPay;
        public String business;
        public Integer businessId;

        public List<OrderDetailEntity> orderDetailList;
        public String userName;
        public Integer userId;
        public String userGrade;
        public String ximuNo;
        public String cartNumber;
        public String createdTime;
        public String cancelReason;


        public OrderEntity orderEntity;

        public List<ExtraCost> extraCostList;

}
