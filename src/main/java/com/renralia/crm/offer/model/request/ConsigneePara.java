package com.renralia.crm.offer.model.request;

import com.renralia.hllbase.base.api.BaseParam;

/**
 * 收货地址参数: takeId names the address to change or delete; a save without it adds one.
 */
public class ConsigneePara extends BaseParam {
    public String takeId;
    public String consigneeContact;
    public String consigneeMobile;
    public String areaId;
    public String addressInfo;
}
