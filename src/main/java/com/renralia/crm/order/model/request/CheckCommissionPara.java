/*
 * Request parameters for a commission check, carried as public string fields on the shared base
 * parameter type.
 */
package com.renralia.crm.order.model.request;

import com.renralia.hllbase.base.api.BaseParam;

public class CheckCommissionPara extends BaseParam {
    public String type;

    public String nailSerialNumber;

    /**
     * 操作人
     */
    public String operatePerson;

    public String orderNo;

    public String orderNumber;
    /**
     * 价格
     */
    public String cost;
}
