/*
 * Result type whose BaseResult payload is a BasePageEntity of AppUserEntity, used for list
 * responses.
 */
package com.renralia.crm.usercenter.model.response;

import com.renralia.crm.usercenter.model.entity.AppUserEntity;
import com.renralia.hllbase.base.api.BasePageEntity;
import com.renralia.hllbase.base.api.BaseResult;

public class AppUserListResult extends BaseResult<BasePageEntity<AppUserEntity>> {
}
