/*
 * Binds BaseResult to a single AppUserEntity payload, the same as AppUserInfoResult.
 */
package com.renralia.crm.usercenter.model.response;

import com.renralia.crm.usercenter.model.entity.AppUserEntity;
import com.renralia.hllbase.base.api.BaseResult;

public class AppUserResult extends BaseResult<AppUserEntity> {

}
