package com.renralia.crm.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.renralia.crm.usercenter.model.CommicateRecod;
import com.renralia.crm.utils.DBUtils;
import com.renralia.crm.utils.PreferencesUtils;

import org.xutils.ex.DbException;

/**
 * 通话状态监听。The last state is kept in the "phoneState" preference, which
 * CustomerInfoActivity resets to idle before it dials. When a call placed from idle (off-hook
 * without ringing first) goes back to idle, the "showdialog" broadcast is sent with the
 * customer id of the newest call record. A ringing (incoming) call stays marked as ringing until
 * it ends, so its end is not reported, as in TeLUtils.
 */
public class PhoneReceiver extends BroadcastReceiver {

    private static final String PHONE_STATE_KEY = "phoneState";

    @Override
    public void onReceive(Context context, Intent intent) {
        String extraState = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        int lastState = PreferencesUtils.getInt(context, PHONE_STATE_KEY, TelephonyManager.CALL_STATE_IDLE);
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(extraState)) {
            PreferencesUtils.putInt(context, PHONE_STATE_KEY, TelephonyManager.CALL_STATE_RINGING);
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(extraState)) {
            if (lastState == TelephonyManager.CALL_STATE_IDLE) {
                PreferencesUtils.putInt(context, PHONE_STATE_KEY, TelephonyManager.CALL_STATE_OFFHOOK);
            }
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(extraState)) {
            PreferencesUtils.putInt(context, PHONE_STATE_KEY, TelephonyManager.CALL_STATE_IDLE);
            if (lastState == TelephonyManager.CALL_STATE_OFFHOOK) {
                onEndOfCall(context);
            }
        }
    }

    private void onEndOfCall(Context context) {
        CommicateRecod recod;
        try {
            recod = DBUtils.getDB().selector(CommicateRecod.class).orderBy("id", true).findFirst();
        } catch (DbException e) {
            return;
        }
        if (recod == null) {
            return;
        }
        Intent intent = new Intent("showdialog");
        intent.putExtra("id", recod.getCustomerId());
        context.sendBroadcast(intent);
    }
}
