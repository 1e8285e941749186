/*
 * Result type carrying a plain List of ReplenishmentEntity, with no page wrapper.
 */
package com.renralia.crm.usercenter.model.response;

import com.renralia.crm.usercenter.model.entity.ReplenishmentEntity;
import com.renralia.hllbase.base.api.BaseResult;

import java.util.List;

public class ReplenishmentResult extends BaseResult<List<ReplenishmentEntity>> {

}
