/*
 * Response type whose data is a single QuoteOrder.
 */
package com.renralia.crm.offer.model.response;

import com.renralia.crm.offer.model.entity.QuoteOrder;
import com.renralia.hllbase.base.api.BaseResult;

public class QuoteOrderResult extends BaseResult<QuoteOrder> {
}
