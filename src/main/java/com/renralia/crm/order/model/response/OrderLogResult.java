/*
 * Result wrapper whose body is a single order log entity.
 */
package com.renralia.crm.order.model.response;

import com.renralia.crm.order.model.entity.OrderLog;
import com.renralia.hllbase.base.api.BaseResult;

public class OrderLogResult extends BaseResult<OrderLog> {
}
