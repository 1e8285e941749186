/*
 * Result wrapper whose body is one payment info entity.
 */
package com.renralia.crm.order.model.response;

import com.renralia.crm.order.model.entity.PayInfo;
import com.renralia.hllbase.base.api.BaseResult;

public class PayInfoResult extends BaseResult<PayInfo> {
}
