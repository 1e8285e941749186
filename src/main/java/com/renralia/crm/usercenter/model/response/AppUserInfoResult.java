/*
 * Result type that binds BaseResult's payload to a single AppUserEntity.
 */
package com.renralia.crm.usercenter.model.response;

import com.renralia.crm.usercenter.model.entity.AppUserEntity;
import com.renralia.hllbase.base.api.BaseResult;

public class AppUserInfoResult extends BaseResult<AppUserEntity> {
}
