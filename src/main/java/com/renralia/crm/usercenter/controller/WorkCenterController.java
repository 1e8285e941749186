/*
 * Forwards work-center credit, charge and log requests to the WorkCenterManager that
 * WorkCenterCreator supplies when the controller is built. Each public method passes its
 * CityCreditParam straight to the manager method of the same name. It wraps the caller's callback
 * in an anonymous GtbAPICallBack whose onSuccess hands the result object on unchanged. Only
 * onSuccess is overridden in these wrappers.
 */
package com.renralia.crm.usercenter.controller;

import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.usercenter.WorkCenterCreator;
import com.renralia.crm.usercenter.manager.WorkCenterManager;
import com.renralia.crm.usercenter.model.request.CityCreditParam;

/**
 * 工作中心模块Controller
 *
 */
public class WorkCenterController {
    // 工作中心模块manager
    protected WorkCenterManager mWorkCenterManager;

    public WorkCenterController() {
        // The manager is fetched once here, so every request made through this instance goes to
        // the same manager object.
        this.mWorkCenterManager = WorkCenterCreator.getWorkCenterManager();
    }

    public WorkCenterManager getmUserCenterManager() {
        return mWorkCenterManager;
    }

    public void getCreditDataByCityId(CityCreditParam param,final GtbAPICallBack callBack){
        // The caller's callback is captured by this anonymous wrapper, and the returned object
        // reaches it without conversion.
        mWorkCenterManager.getCreditDataByCityId(param, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object returnObject) {
                callBack.onSuccess(returnObject);
            }
        });
    }
    public void updateCreditDataByCityId(CityCreditParam param,final GtbAPICallBack callBack){
        mWorkCenterManager.updateCreditDataByCityId(param, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object returnObject) {
                callBack.onSuccess(returnObject);
            }
        });
    }

    /**
     * Same forwarding pattern as the credit methods, routed to the manager's chargeAciton.
     */
    public void chargeAciton(CityCreditParam param,final GtbAPICallBack callBack){
        mWorkCenterManager.chargeAciton(param, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object returnObject) {
                callBack.onSuccess(returnObject);
            }
        });
    }
    /**
     * Log requests follow the same pattern, through the manager's logAciton.
     */
    public void logAciton(CityCreditParam param,final GtbAPICallBack callBack){
        mWorkCenterManager.logAciton(param, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object returnObject) {
                callBack.onSuccess(returnObject);
            }
        });
    }

}
