/*
 * Credit-info change request carrying the account, credit days and credit money as strings.
 */
package com.renralia.crm.order.model.request;

import com.renralia.hllbase.base.api.BaseParam;

public class ModifyCreditInfoPara extends BaseParam {
    public String account;
    public String creditDay;
    public String creditMoney;
}
