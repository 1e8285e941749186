package com.renralia.crm.pay.controller;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.pay.PayCreator;
import com.renralia.crm.pay.flow.PayFlow;
import com.renralia.crm.pay.manager.PayManager;
import com.renralia.crm.pay.model.request.GetPayInfoPara;

import java.util.Map;

/**
 * Pays an order with Alipay: the server signs the order, Alipay takes the payment, and the result
 * goes back to the paying screen.
 */
public class PayController {

    /**
     * Alipay's resultStatus for a paid order.
     */
    private static final String ALI_PAY_SUCCESS = "9000";

    protected PayManager mPayManager = PayCreator.getPayManager();
    protected PayFlow mPayFlow = PayCreator.getPayFlow();

    /**
     * The progress dialog the caller opened is closed by the callback when the server answers.
     */
    public void getPayInfo(final Activity activity, GetPayInfoPara para) {
        mPayManager.getPayInfo(para, new GtbAPICallBack<String>() {
            @Override
            public void onSuccess(final String orderInfo) {
                // Alipay's payV2 blocks until the payment ends, so it runs off the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mPayFlow.enterPayResult(activity, ALI_PAY_SUCCESS.equals(result.get("resultStatus")));
                            }
                        });
                    }
                }).start();
            }

            @Override
            public void onFailed(Object error) {
                mPayFlow.enterPayResult(activity, false);
            }

            @Override
            public void onNoneResult() {
                mPayFlow.enterPayResult(activity, false);
            }

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                mPayFlow.enterPayResult(activity, false);
            }
        });
    }
}
