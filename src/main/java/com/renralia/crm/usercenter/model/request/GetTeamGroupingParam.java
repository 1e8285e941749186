/*
 * Request for team groupings by supSalemainId and loginCityId, both passed as strings.
 */
package com.renralia.crm.usercenter.model.request;

import com.renralia.hllbase.base.api.BaseParam;

public class GetTeamGroupingParam extends BaseParam {

    public String supSalemainId;

    public String loginCityId;
}
