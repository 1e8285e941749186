/*
 * Request for area info, filtered by a single state string.
 */
package com.renralia.crm.usercenter.model.request;

import com.renralia.hllbase.base.api.BaseParam;

public class GetAreaInfoPara extends BaseParam {

    public String state;
}
