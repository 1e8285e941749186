package com.renralia.crm.pay.model.request;

import com.renralia.hllbase.base.api.BaseParam;

/**
 * 支付宝支付参数: the order or cart number, the paying salesman and the 工头币 used.
 */
public class GetPayInfoPara extends BaseParam {

    public String order_no;
    public Integer vipId;
    public String gtbCoin;
}
