/*
 * Request for an app user list by page, user id and user grouping.
 */
package com.renralia.crm.usercenter.model.request;

import com.renralia.hllbase.base.api.BaseParam;

public class GetAppUserListPara extends BaseParam {
    public Integer pageNo;
    public Integer userId;
    public Integer userGroupingId;
}
