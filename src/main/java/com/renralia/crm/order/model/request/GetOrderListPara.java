/*
 * Paged order-list request, filtered by order number and grouping id.
 */
package com.renralia.crm.order.model.request;

import com.renralia.hllbase.base.api.BaseParam;

public class GetOrderListPara extends BaseParam {
    public String orderNo;
    public Integer pageNo;
    public Integer groupingId;
}
