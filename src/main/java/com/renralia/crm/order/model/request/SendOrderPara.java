/*
 * Order-sending request with order id, reason, number, user name, credit flag and version number.
 */
package com.renralia.crm.order.model.request;

import com.renralia.hllbase.base.api.BaseParam;

public class SendOrderPara extends BaseParam {
    public Integer orderId;
    public String reason;
    public String number;
    public String userName;
    public String creditFlag;
    public String versionNumber;
}
