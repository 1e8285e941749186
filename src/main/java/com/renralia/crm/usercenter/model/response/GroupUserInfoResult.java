/*
 * Result type that binds BaseResult's payload to one GroupUser.
 */
package com.renralia.crm.usercenter.model.response;

import com.renralia.crm.usercenter.model.entity.GroupUser;
import com.renralia.hllbase.base.api.BaseResult;

public class GroupUserInfoResult extends BaseResult<GroupUser> {

}
