/*
 * Request to move customers to salesmanId; ids arrive as strings in both userIds and customerIds,
 * each documented as customer ids.
 */
package com.renralia.crm.usercenter.model.request;

import com.renralia.hllbase.base.api.BaseParam;

public class TransferCustomerParam extends BaseParam {
    /**
     * 客户id
     */
    public String userIds;
    /**
     * 业务员id
     */
    public Integer salesmanId;
    /**
     * 客户id
     */
    public String customerIds;
}
