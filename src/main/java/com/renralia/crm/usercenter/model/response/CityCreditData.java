/*
 * Result type that binds BaseResult's payload to one CityCreditEntity.
 */
package com.renralia.crm.usercenter.model.response;

import com.renralia.crm.usercenter.model.entity.CityCreditEntity;
import com.renralia.hllbase.base.api.BaseResult;

public class CityCreditData extends BaseResult<CityCreditEntity> {
}
