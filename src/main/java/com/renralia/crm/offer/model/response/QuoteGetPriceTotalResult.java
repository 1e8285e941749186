/*
 * Response type whose data is the price total, held as a string.
 */
package com.renralia.crm.offer.model.response;

import com.renralia.hllbase.base.api.BaseResult;

public class QuoteGetPriceTotalResult extends BaseResult<String> {
}
