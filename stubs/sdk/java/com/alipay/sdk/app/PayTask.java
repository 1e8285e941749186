// Stand-in for the Alipay Android SDK's PayTask (com.alipay.sdk.app.PayTask), which cannot be had
// here. It takes no payment: it answers "not paid" (resultStatus 4000) unless a test has set
// another answer with setResultStatus.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static final String NOT_PAID = "4000";

    private static String resultStatus = NOT_PAID;

    public PayTask(Activity activity) {
    }

    /**
     * For tests only: the resultStatus every later payment answers ("9000" = paid); null restores
     * "not paid".
     */
    public static void setResultStatus(String status) {
        resultStatus = status == null ? NOT_PAID : status;
    }

    /**
     * Answers like the SDK, with the payment's state under the key resultStatus.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        return result;
    }
}
