/*
 * Result type carrying a List of KeyValueEntity entries for team groupings.
 */
package com.renralia.crm.usercenter.model.response;

import com.renralia.crm.base.model.entity.KeyValueEntity;
import com.renralia.hllbase.base.api.BaseResult;

import java.util.List;

public class TeamGroupingResult extends BaseResult<List<KeyValueEntity>> {
}
