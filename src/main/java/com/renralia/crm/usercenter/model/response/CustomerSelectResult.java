/*
 * Result type whose payload is a GroupUser, not a customer entity.
 */
package com.renralia.crm.usercenter.model.response;

import com.renralia.crm.usercenter.model.entity.GroupUser;
import com.renralia.hllbase.base.api.BaseResult;

public class CustomerSelectResult extends BaseResult<GroupUser> {

}
