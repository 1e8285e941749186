/*
 * Result type that binds BaseResult's payload to one SelectorEntity.
 */
package com.renralia.crm.usercenter.model.response;

import com.renralia.crm.base.model.entity.SelectorEntity;
import com.renralia.hllbase.base.api.BaseResult;

public class GetSelectResult extends BaseResult<SelectorEntity> {

}
