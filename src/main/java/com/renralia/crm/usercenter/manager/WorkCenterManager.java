/*
 * Sends four credit and wallet requests, each a POST built with the chained RequestUtil.Builder
 * setters from the caller's CityCreditParam. No state is kept and every method returns nothing, so
 * results reach the caller only through the GtbAPICallBack it passes in.
 */
package com.renralia.crm.usercenter.manager;

import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.base.api.RequestUtil;
import com.renralia.crm.usercenter.model.request.CityCreditParam;
import com.renralia.crm.usercenter.model.response.ChargeLogData;
import com.renralia.crm.usercenter.model.response.CityCreditData;

public class WorkCenterManager {

    /**
     * 获取城市预存款信息
     */
    public void getCreditDataByCityId(CityCreditParam param, GtbAPICallBack mIGtbAPICallBack) {
        // Uses post() even for this read, like the other three methods.
        new RequestUtil.Builder()
                .Url("http://203.0.113.10/hll/salesman/v1/getCredit")
                .Params(param)
                .Class(CityCreditData.class)
                .IGtbAPICallBack(mIGtbAPICallBack)
                .post();
    }

    /**
     * 更新城市预存款
     */
    public void updateCreditDataByCityId(CityCreditParam param, GtbAPICallBack mIGtbAPICallBack) {
        new RequestUtil.Builder()
                .Url("http://203.0.113.10/hll/salesman/v1/updateCreditByCityId")
                .Params(param)
                .Class(CityCreditData.class)
                .IGtbAPICallBack(mIGtbAPICallBack)
                .post();
    }

    /**
     * 充值
     */
    public void chargeAciton(CityCreditParam param, GtbAPICallBack mIGtbAPICallBack) {
        // Also expects CityCreditData, the type the two credit calls expect, although it goes to
        // an endpoint in another service.
        new RequestUtil.Builder()
                .Url("http://203.0.113.10/hll/wallet/v1/updateWalletBalance")
                .Params(param)
                .Class(CityCreditData.class)
                .IGtbAPICallBack(mIGtbAPICallBack)
                .post();
    }


    /**
     * 获取充值记录
     */
    public void logAciton(CityCreditParam param, GtbAPICallBack mIGtbAPICallBack) {
        // The only method here that expects ChargeLogData; it sends the same CityCreditParam type
        // as the rest.
        new RequestUtil.Builder()
                .Url("http://203.0.113.10/hll/wallet/v1/findWalletDetail")
                .Params(param)
                .Class(ChargeLogData.class)
                .IGtbAPICallBack(mIGtbAPICallBack)
                .post();
    }


}
