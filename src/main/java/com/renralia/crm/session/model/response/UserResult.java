/*
 * Login response wrapper whose payload type is UserEntity.
 */
package com.renralia.crm.session.model.response;

import com.renralia.crm.session.model.entity.UserEntity;
import com.renralia.hllbase.base.api.BaseResult;

public class UserResult extends BaseResult<UserEntity> {
}
