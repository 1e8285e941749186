/*
 * Request for a leader selector list, filtered by an integer level.
 */
package com.renralia.crm.usercenter.model.request;

import com.renralia.hllbase.base.api.BaseParam;

public class GetLeaderSelectParam extends BaseParam {

   public Integer level;
}
