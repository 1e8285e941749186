/*
 * Order search filter whose fields are all nullable boxed or string values; the list-named filters
 * are each a single string.
 */
package com.renralia.crm.order.model.request;

import com.renralia.hllbase.base.api.BaseParam;

public class OrderSearchPara extends BaseParam {
    public String number;
    public String consignee;
    public String consigneePhone; // 收货人电话
    public String cityIdList;
    public String stateList;

    public String payStateList;

    public String payWayList;
    public Integer payType;

    public String isRemoveAccount;
    public String loginCityId;

    public String salesmanIdList;
    public String userName;
    /**
     * Epoch-millisecond bounds; the pay-order screen fills them by parsing yyyy-MM-dd text and
     * calling getTime().
     */
    public Long createdTimeStart;
    public Long createdTimeEnd;
    public Integer sort;
    public Integer pageNo;
}
