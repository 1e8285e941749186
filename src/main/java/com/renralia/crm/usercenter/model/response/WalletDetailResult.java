/*
 * Result type whose BaseResult payload is a BasePageEntity of WalletDetailEntity items.
 */
package com.renralia.crm.usercenter.model.response;

import com.renralia.crm.usercenter.model.entity.WalletDetailEntity;
import com.renralia.hllbase.base.api.BasePageEntity;
import com.renralia.hllbase.base.api.BaseResult;

public class WalletDetailResult extends BaseResult<BasePageEntity<WalletDetailEntity>> {

}
