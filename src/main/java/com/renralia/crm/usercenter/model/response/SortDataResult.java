/*
 * Result type whose payload is one SortInfo, not a list.
 */
package com.renralia.crm.usercenter.model.response;

import com.renralia.crm.usercenter.model.entity.SortInfo;
import com.renralia.hllbase.base.api.BaseResult;

public class SortDataResult extends BaseResult<SortInfo> {

}
