/*
 * Result type whose BaseResult payload is a BasePageEntity of VisitRecordEntity items.
 */
package com.renralia.crm.usercenter.model.response;

import com.renralia.crm.usercenter.model.entity.VisitRecordEntity;
import com.renralia.hllbase.base.api.BasePageEntity;
import com.renralia.hllbase.base.api.BaseResult;

public class VisitRecordListResult  extends  BaseResult<BasePageEntity<VisitRecordEntity>>{

}
