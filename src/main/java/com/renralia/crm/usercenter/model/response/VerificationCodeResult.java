/*
 * Result type that binds BaseResult's payload to one VerifictionCodeEntity.
 */
package com.renralia.crm.usercenter.model.response;

import com.renralia.crm.usercenter.model.entity.VerifictionCodeEntity;
import com.renralia.hllbase.base.api.BaseResult;

public class VerificationCodeResult extends BaseResult<VerifictionCodeEntity> {

}
