/*
 * Result wrapper whose body is one sales order entity.
 */
package com.renralia.crm.order.model.response;

import com.renralia.crm.order.model.entity.SalesOrder;
import com.renralia.hllbase.base.api.BaseResult;

public class OrderInfoResult extends BaseResult<SalesOrder> {
}
