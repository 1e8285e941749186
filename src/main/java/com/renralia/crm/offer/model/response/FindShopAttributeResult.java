/*
 * Response type whose data is a list of Shop entries.
 */
package com.renralia.crm.offer.model.response;

import com.renralia.crm.offer.model.entity.Shop;
import com.renralia.hllbase.base.api.BaseResult;

import java.util.List;

public class FindShopAttributeResult extends BaseResult<List<Shop>> {
}
