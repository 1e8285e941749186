/*
 * Response type whose data is a list of SingleProDetail entries.
 */
package com.renralia.crm.offer.model.response;

import com.renralia.crm.offer.model.entity.SingleProDetail;
import com.renralia.hllbase.base.api.BaseResult;

import java.util.List;

public class FindProductDetailResult extends BaseResult<List<SingleProDetail>> {
}
