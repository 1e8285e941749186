/*
 * Request to move the app users listed in the userIds string to salesmanId.
 */
package com.renralia.crm.usercenter.model.request;

import com.renralia.hllbase.base.api.BaseParam;

public class TransferAppUserPara extends BaseParam {

    /**
     * 业务员id
     */
    public Integer salesmanId;
    /**
     * 客户id
     */
    public String userIds;

}
