/*
 * Result wrapper whose body is a list of key-value entities.
 */
package com.renralia.crm.order.model.response;

import com.renralia.crm.base.model.entity.KeyValueEntity;
import com.renralia.hllbase.base.api.BaseResult;

import java.util.List;

public class SelectGroupItemResult extends BaseResult<List<KeyValueEntity>> {
}
