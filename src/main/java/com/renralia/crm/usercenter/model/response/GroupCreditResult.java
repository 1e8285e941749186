/*
 * Result type that binds BaseResult's payload to one GroupCreditEntity.
 */
package com.renralia.crm.usercenter.model.response;

import com.renralia.crm.usercenter.model.entity.GroupCreditEntity;
import com.renralia.hllbase.base.api.BaseResult;

public class GroupCreditResult extends BaseResult<GroupCreditEntity> {
}
