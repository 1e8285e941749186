/*
 * Request that carries its goods as one string and has no salesman ID, unlike the requests built
 * on BaseCartModel.
 */
package com.renralia.crm.offer.model.request;

import com.renralia.hllbase.base.api.BaseParam;

public class CartAddPara extends BaseParam {
    public String goodsList;
}
