/*
 * Result wrapper whose body is an unpaged list of after-sale order entities.
 */
package com.renralia.crm.order.model.response;

import com.renralia.crm.order.model.entity.SaleAfterOrderEntity;
import com.renralia.hllbase.base.api.BaseResult;

import java.util.List;

public class SaledAfterOfOrderListResult extends BaseResult<List<SaleAfterOrderEntity>> {
}
