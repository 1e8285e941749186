package com.renralia.crm.pay.model.response;

import com.renralia.hllbase.base.api.BaseResult;

/**
 * The signed Alipay order string.
 */
public class GetPayInfoResult extends BaseResult<String> {

}
