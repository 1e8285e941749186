/*
 * Result wrapper whose body is a plain list of refund order entities, without paging.
 */
package com.renralia.crm.order.model.response;

import com.renralia.crm.order.model.entity.RefundOrderEntity;
import com.renralia.hllbase.base.api.BaseResult;

import java.util.List;

public class RefundOrderListResult extends BaseResult<List<RefundOrderEntity>> {
}
