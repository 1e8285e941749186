/*
 * Search response whose data is a single SearchEntity.
 */
package com.renralia.crm.offer.model.response;

import com.renralia.crm.offer.model.entity.SearchEntity;
import com.renralia.hllbase.base.api.BaseResult;

public class SearchResult extends BaseResult<SearchEntity> {
}
