/*
 * Response type whose data is a single CartRes, returned after shops are added to the cart.
 */
package com.renralia.crm.offer.model.response;

import com.renralia.crm.offer.model.entity.CartRes;
import com.renralia.hllbase.base.api.BaseResult;

public class QuoteAddShopsToCartV22Result extends BaseResult<CartRes> {
}
