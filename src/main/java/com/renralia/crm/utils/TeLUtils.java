/*
 * Dials the given number as soon as it is constructed and then watches the phone's call state,
 * telling the OnTelStateListener when the call is judged over. The constructor starts the call
 * through AndroidUtils.callPhone and registers an anonymous PhoneStateListener whose callbacks
 * share the flags below across events. On API 24 and above the callback fires at the first
 * off-hook event. On older devices off-hook only sets a flag, and the callback fires at the next
 * idle event unless a ringing event was seen first. The listener unregisters itself before calling
 * back, so no further state changes reach it.
 */
package com.renralia.crm.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.apkfuns.logutils.LogUtils;
import com.renralia.crm.GTBApplication;
import com.renralia.hllbase.base.utils.AndroidUtils;

/**
 * 来电去电监听
 */
public class TeLUtils {
    /**
     * Set at off-hook below API 24 and cleared at the next idle; only then does idle count as the
     * end of the call.
     */
    private boolean isCall_state_offhook = false;
    /**
     * Set on ringing and never cleared here, so after an incoming ring, idle no longer triggers
     * the callback on older devices.
     */
    private boolean isInComing = false;
    private boolean isFromApp = false;

    public TeLUtils(Context context, String phone, final OnTelStateListener onTelStateListener, boolean isFromApp) {
        this.isFromApp = isFromApp;
        AndroidUtils.callPhone(GTBApplication.getAppContext(), phone);
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE://无任何状态时
                        LogUtils.e("无任何状态时");
                        if (!isInComing) {
                            if (isCall_state_offhook) {
                                isCall_state_offhook = false;
                                // Unregistering with LISTEN_NONE before the callback keeps later
                                // idle events from calling back a second time.
                                tm.listen(this, PhoneStateListener.LISTEN_NONE);
                                if (onTelStateListener != null) {
                                    LogUtils.e("------------------进一步---------------------------");
                                    onTelStateListener.onEndOfCall();
                                }
                            }
                        }
                        break;
                    case TelephonyManager.CALL_STATE_RINGING://电话进来时
                        LogUtils.e("电话进来时");
                        isInComing = true;
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK://接起电话时
                        // On API 24 and above the callback fires when the call goes off-hook
                        // rather than when it later returns to idle.
                        if (Build.VERSION.SDK_INT >= 24) {
                            tm.listen(this, PhoneStateListener.LISTEN_NONE);
                            if (onTelStateListener != null) {
                                LogUtils.e("------------------进一步---------------------------");
                                onTelStateListener.onEndOfCall();
                            }
                        } else {
                            isCall_state_offhook = true;
                            LogUtils.e("接起电话时");
                        }
                        break;
                    default:
                        break;
                }
                // Runs for every state, after this class's own handling.
                super.onCallStateChanged(state, incomingNumber);
            }
        }, PhoneStateListener.LISTEN_CALL_STATE);
    }

    public interface OnTelStateListener {
        void onEndOfCall();
    }
}
