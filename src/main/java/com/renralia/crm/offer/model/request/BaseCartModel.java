/*
 * Base for cart requests: each instance records the salesman ID that the stored access token holds
 * when the instance is created.
 */
package com.renralia.crm.offer.model.request;

import com.renralia.crm.session.common.UserEntityKeeper;
import com.renralia.hllbase.base.api.BaseParam;

public class BaseCartModel extends BaseParam {
    /**
     * This runs in the field initializer, so the token must already be stored before any subclass
     * is built, and a later change to the token does not update objects that already exist.
     */
    public Integer vipId = UserEntityKeeper.readAccessToken().getSalesmanId();   //销售员ID
}
