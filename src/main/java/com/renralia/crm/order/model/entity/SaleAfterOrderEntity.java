/*
 * Wraps a ReturnOrderInfo together with the dedubtState string as one BaseEntity.
 */
package com.renralia.crm.order.model.entity;

import com.renralia.hllbase.base.api.BaseEntity;

public class SaleAfterOrderEntity  extends BaseEntity {

    public ReturnOrderInfo returnOrderInfo;

    public String dedubtState;
}
