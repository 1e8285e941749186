/*
 * Shop search response, which also carries a single SearchEntity.
 */
package com.renralia.crm.offer.model.response;

import com.renralia.crm.offer.model.entity.SearchEntity;
import com.renralia.hllbase.base.api.BaseResult;

public class SearchShopResult extends BaseResult<SearchEntity> {
}
