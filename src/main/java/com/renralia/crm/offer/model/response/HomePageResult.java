/*
 * Response type whose data is a single HomePageEntity.
 */
package com.renralia.crm.offer.model.response;

import com.renralia.crm.offer.model.entity.HomePageEntity;
import com.renralia.hllbase.base.api.BaseResult;

public class HomePageResult extends BaseResult<HomePageEntity> {
}
