/*
 * Order update request keyed by order number, carrying consignee, phone, delivery address and
 * remark.
 */
package com.renralia.crm.order.model.request;

import com.renralia.hllbase.base.api.BaseParam;

public class UpdateOrderPara extends BaseParam {
    public String orderNumber;
    public String consignee;
    public String consigneePhone;
    public String deliveryAddress;
    public String remark;
}
