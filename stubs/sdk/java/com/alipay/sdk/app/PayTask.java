// Stand-in for the Alipay Android SDK's PayTask (com.alipay.sdk.app.PayTask), which cannot be had
// here. It takes no payment: it answers "not paid" (resultStatus 4000).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Answers like the SDK, with the payment's state under the key resultStatus.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        return result;
    }
}
