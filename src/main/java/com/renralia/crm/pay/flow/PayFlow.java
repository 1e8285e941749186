package com.renralia.crm.pay.flow;

import android.app.Activity;
import android.content.Intent;

import com.renralia.gtb.custom.BaseFlow;

/**
 * 支付流程
 */
public class PayFlow extends BaseFlow {

    /**
     * Hands the result back to the paying screen through its onNewIntent, with the extra "flag":
     * "1" paid, "0" not paid. The screen is on top, so FLAG_ACTIVITY_SINGLE_TOP opens no second
     * copy.
     */
    public void enterPayResult(Activity activity, boolean paid) {
        Intent intent = new Intent(activity, activity.getClass());
        intent.putExtra("flag", paid ? "1" : "0");
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
