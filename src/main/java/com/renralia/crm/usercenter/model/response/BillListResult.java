/*
 * Result type whose BaseResult payload is a BasePageEntity wrapping BillEntity items.
 */
package com.renralia.crm.usercenter.model.response;

import com.renralia.crm.usercenter.model.entity.BillEntity;
import com.renralia.hllbase.base.api.BasePageEntity;
import com.renralia.hllbase.base.api.BaseResult;

public class BillListResult extends BaseResult<BasePageEntity<BillEntity>> {

}
