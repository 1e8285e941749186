/*
 * Result wrapper whose body is one selector entity.
 */
package com.renralia.crm.order.model.response;

import com.renralia.crm.base.model.entity.SelectorEntity;
import com.renralia.hllbase.base.api.BaseResult;

public class OrderSelectResult extends BaseResult<SelectorEntity> {
}
