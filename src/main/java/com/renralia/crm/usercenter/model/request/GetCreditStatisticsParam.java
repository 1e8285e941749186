/*
 * Request for credit statistics, keyed by the login city id.
 */
package com.renralia.crm.usercenter.model.request;

import com.renralia.hllbase.base.api.BaseParam;

public class GetCreditStatisticsParam extends BaseParam {
    public Integer loginCityId;
}
