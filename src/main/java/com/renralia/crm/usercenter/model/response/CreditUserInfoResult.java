/*
 * Result type that binds BaseResult's payload to one CreditUserInfoEntity.
 */
package com.renralia.crm.usercenter.model.response;

import com.renralia.crm.usercenter.model.entity.CreditUserInfoEntity;
import com.renralia.hllbase.base.api.BaseResult;

public class CreditUserInfoResult extends BaseResult<CreditUserInfoEntity> {
}
