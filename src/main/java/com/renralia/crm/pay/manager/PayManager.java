/*
 * getPayInfo posts the pay parameters to the order Alipay endpoint, names GetPayInfoResult as the
 * reply type, and leaves every outcome to the given callback.
 */
package com.renralia.crm.pay.manager;

import com.renralia.crm.base.api.APIConfig;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.base.api.RequestUtil;
import com.renralia.crm.pay.model.request.GetPayInfoPara;
import com.renralia.crm.pay.model.response.GetPayInfoResult;

/**
 * Description:
 * 与服务器交互层
 */
public class PayManager {

    /**
     * crm支付宝生成订单签名
     */
    public void getPayInfo(GetPayInfoPara para, GtbAPICallBack callback) {
        new RequestUtil.Builder()
                .SimpleBuildPost(APIConfig.ORDER_ALI_PAY, para, GetPayInfoResult.class, callback);
    }
}
