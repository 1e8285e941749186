/*
 * Result type that binds BaseResult's payload to one VisitRecordEntity.
 */
package com.renralia.crm.usercenter.model.response;

import com.renralia.crm.usercenter.model.entity.VisitRecordEntity;
import com.renralia.hllbase.base.api.BaseResult;

public class VisitRecordResult extends BaseResult<VisitRecordEntity> {
}
