/*
 * Request carrying only supSalemainId, which is passed as a string.
 */
package com.renralia.crm.usercenter.model.request;

import com.renralia.hllbase.base.api.BaseParam;

public class MemberGouperPara extends BaseParam {

    public String supSalemainId;
}
