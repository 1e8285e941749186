/*
 * Groups the buyer and delivery details of an order with a list of SalesOrder. Each SalesOrder can
 * in turn hold an OrderEntity, so the two types refer to each other.
 */
package com.renralia.crm.order.model.entity;

import com.renralia.hllbase.base.api.BaseEntity;

import java.util.List;

public class OrderEntity extends BaseEntity {

    public Integer userId;
    public String userName;
    public String remark;
    public String cartNumber;
    public String userGrade;
    public String consignee;
    public String consigneePhone;
    public String deliveryAddress;

    public List<SalesOrder> salesOrderList;
}
