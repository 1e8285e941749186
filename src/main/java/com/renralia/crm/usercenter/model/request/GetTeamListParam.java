/*
 * Request for one page of a team list, filtered by grouping id and id.
 */
package com.renralia.crm.usercenter.model.request;

import com.renralia.hllbase.base.api.BaseParam;

public class GetTeamListParam extends BaseParam {

    public Integer pageNo;

    public Integer groupingId;

    public Integer id;

}
