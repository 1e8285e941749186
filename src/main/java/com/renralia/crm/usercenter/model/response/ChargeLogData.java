/*
 * Result type carrying a plain List of ChargeLogEntity, with no page wrapper.
 */
package com.renralia.crm.usercenter.model.response;

import com.renralia.crm.usercenter.model.entity.ChargeLogEntity;
import com.renralia.hllbase.base.api.BaseResult;

import java.util.List;

public class ChargeLogData extends BaseResult<List<ChargeLogEntity>> {
}
