/*
 * Response type whose data is a list of ProductDetail entries for a shop's goods.
 */
package com.renralia.crm.offer.model.response;

import com.renralia.crm.offer.model.entity.ProductDetail;
import com.renralia.hllbase.base.api.BaseResult;

import java.util.List;

public class FindShopInfoResult extends BaseResult<List<ProductDetail>> {
}
