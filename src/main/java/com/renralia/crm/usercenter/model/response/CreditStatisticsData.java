/*
 * Result type whose BaseResult payload is a single CreditStatisticsEntity.
 */
package com.renralia.crm.usercenter.model.response;

import com.renralia.crm.usercenter.model.entity.CreditStatisticsEntity;
import com.renralia.hllbase.base.api.BaseResult;

public class CreditStatisticsData extends BaseResult<CreditStatisticsEntity> {

}
