/*
 * Request for one salesman's info, identified by integer salesmanId.
 */
package com.renralia.crm.usercenter.model.request;

import com.renralia.hllbase.base.api.BaseParam;

public class GetSalesManInfoParam extends BaseParam {
    public Integer salesmanId;
}
