/*
 * Holder for one salesman id; unlike the other request classes here, it does not extend BaseParam.
 */
package com.renralia.crm.usercenter.model.request;

public class TransferGroupUserSaleManId {

    /**
     * 业务员id
     */
    public Integer id;
}
