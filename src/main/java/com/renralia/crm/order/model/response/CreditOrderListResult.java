/*
 * Result wrapper whose body is one page entity of credit sales orders, built on the shared result
 * type.
 */
package com.renralia.crm.order.model.response;

import com.renralia.crm.order.model.entity.CreditSalesOrder;
import com.renralia.hllbase.base.api.BasePageEntity;
import com.renralia.hllbase.base.api.BaseResult;

public class CreditOrderListResult extends BaseResult<BasePageEntity<CreditSalesOrder>> {
}
