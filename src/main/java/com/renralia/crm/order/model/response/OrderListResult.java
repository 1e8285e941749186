/*
 * Result wrapper carrying one page of order entities inside the shared result type.
 */
package com.renralia.crm.order.model.response;

import com.renralia.crm.order.model.entity.OrderEntity;
import com.renralia.hllbase.base.api.BasePageEntity;
import com.renralia.hllbase.base.api.BaseResult;

public class OrderListResult extends BaseResult<BasePageEntity<OrderEntity>> {
}
