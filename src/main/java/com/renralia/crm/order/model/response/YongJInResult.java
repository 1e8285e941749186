/*
 * Result wrapper whose body is a single YongJin entity.
 */
package com.renralia.crm.order.model.response;

import com.renralia.crm.order.model.entity.YongJin;
import com.renralia.hllbase.base.api.BaseResult;

public class YongJInResult extends BaseResult<YongJin> {
}
