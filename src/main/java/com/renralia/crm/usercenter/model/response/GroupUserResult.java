/*
 * Result type whose payload is a BasePageEntity of GroupUser, used for group user listings.
 */
package com.renralia.crm.usercenter.model.response;

import com.renralia.crm.usercenter.model.entity.GroupUser;
import com.renralia.hllbase.base.api.BasePageEntity;
import com.renralia.hllbase.base.api.BaseResult;

public class GroupUserResult extends BaseResult<BasePageEntity<GroupUser>> {
}
