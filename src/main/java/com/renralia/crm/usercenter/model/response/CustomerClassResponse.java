/*
 * Result type that binds BaseResult's payload to one CustomerClassEntity.
 */
package com.renralia.crm.usercenter.model.response;

import com.renralia.crm.usercenter.model.entity.CustomerClassEntity;
import com.renralia.hllbase.base.api.BaseResult;

public class CustomerClassResponse extends BaseResult<CustomerClassEntity> {

}
