/*
 * Order payment request holding an order number, a number and a reason.
 */
package com.renralia.crm.order.model.request;

import com.renralia.hllbase.base.api.BaseParam;

public class GetOrderPayPara extends BaseParam {
    public String orderNumber;
    public String number;
    public String reason;
}
