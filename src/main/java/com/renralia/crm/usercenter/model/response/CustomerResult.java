/*
 * Result type that binds BaseResult's payload to one CustomerEntity.
 */
package com.renralia.crm.usercenter.model.response;

import com.renralia.crm.usercenter.model.entity.CustomerEntity;
import com.renralia.hllbase.base.api.BaseResult;

public class CustomerResult extends BaseResult<CustomerEntity> {

}
