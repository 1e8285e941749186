/*
 * Result type that binds BaseResult's payload to one SelectYeWuYuanEntity.
 */
package com.renralia.crm.usercenter.model.response;

import com.renralia.crm.usercenter.model.entity.SelectYeWuYuanEntity;
import com.renralia.hllbase.base.api.BaseResult;

public class SelectYeWuYuanResult extends BaseResult<SelectYeWuYuanEntity> {


}
