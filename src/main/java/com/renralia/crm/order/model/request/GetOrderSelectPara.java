/*
 * Selector request holding a type, plus the selected city and salesman ids as strings.
 */
package com.renralia.crm.order.model.request;

import com.renralia.hllbase.base.api.BaseParam;

public class GetOrderSelectPara extends BaseParam {

    public Integer type;

    public String selectCityId;

    public String selectSalesManId;
}
