/*
 * Result type whose BaseResult payload is a BasePageEntity of CustomerEntity items.
 */
package com.renralia.crm.usercenter.model.response;

import com.renralia.crm.usercenter.model.entity.CustomerEntity;
import com.renralia.hllbase.base.api.BasePageEntity;
import com.renralia.hllbase.base.api.BaseResult;

public class CustomerListResult extends BaseResult<BasePageEntity<CustomerEntity>> {

}
