/*
 * Product detail list request that names a shop and has no salesman ID.
 */
package com.renralia.crm.offer.model.request;

import com.renralia.hllbase.base.api.BaseParam;

public class GetProductDetailListPara extends BaseParam {

    public String shopId;
}
