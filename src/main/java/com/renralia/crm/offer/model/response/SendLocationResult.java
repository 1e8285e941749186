/*
 * Response type whose data is a single LocationEntity.
 */
package com.renralia.crm.offer.model.response;

import com.renralia.crm.offer.model.entity.LocationEntity;
import com.renralia.hllbase.base.api.BaseResult;

public class SendLocationResult extends BaseResult<LocationEntity> {
}
