/*
 * Result type carrying a List of Area entries as its payload.
 */
package com.renralia.crm.usercenter.model.response;

import com.renralia.crm.usercenter.model.entity.Area;
import com.renralia.hllbase.base.api.BaseResult;

import java.util.List;

public class GetAreaInfoResult extends BaseResult<List<Area>> {
}
