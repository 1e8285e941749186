/*
 * Result type that binds BaseResult's payload to one WalletHeaderEntity.
 */
package com.renralia.crm.usercenter.model.response;

import com.renralia.crm.usercenter.model.entity.WalletHeaderEntity;
import com.renralia.hllbase.base.api.BaseResult;

public class WalletResult extends BaseResult<WalletHeaderEntity> {

}
