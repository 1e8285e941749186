/*
 * Request parameters that identify a single order by its integer id.
 */
package com.renralia.crm.order.model.request;

import com.renralia.hllbase.base.api.BaseParam;

public class GetOrderInfoPara extends BaseParam {
    public Integer orderId;
}
