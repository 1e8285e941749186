/*
 * Base activity for the CRM screens. During initBroadcast it registers a local receiver for the
 * session-logout action and starts a home-key watcher, a screen-state listener and a system UI
 * visibility listener, whose callbacks are all empty. A logout broadcast reaches
 * onOtherReceiveBroadcast, which clears the stored location preferences, finishes the activity and
 * opens the normal login flow. The three fields used by onDestroy are assigned only in
 * initBroadcast, so that must run before the activity is destroyed.
 */
package com.renralia.crm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.renralia.crm.session.SessionCreator;
import com.renralia.crm.session.common.SessionActionConstants;
import com.renralia.crm.utils.HomeWatcher;
import com.renralia.crm.utils.ScreenListener;
import com.renralia.gtb.customui.activity.BaseActivity;
import com.renralia.hllbase.base.utils.PreferencesUtils;

public abstract class CrmBaseActivity extends BaseActivity
{
    /**
     * Passes local broadcasts for the actions in otherActions to onOtherReceiveBroadcast; kept in
     * a field so onDestroy can unregister the same instance.
     */
    private BroadcastReceiver mOtherReceiver;
    private HomeWatcher mHomeWatcher;
    private ScreenListener screenListener;

    @Override
    protected void initBroadcast()
    {
        super.initBroadcast();
        // Only the logout action is registered; an action added here is also routed to
        // onOtherReceiveBroadcast, which subclasses can override.
        String[] otherActions = new String[]{
                SessionActionConstants.SESSION_LOGOUT};
        mOtherReceiver = new BroadcastReceiver()
        {

            @Override
            public void onReceive(Context context, Intent intent)
            {
                // Intents without an action are skipped, so the handler can call equals on a
                // non-null action string.
                if (intent != null && intent.getAction() != null)
                {
                    onOtherReceiveBroadcast(intent.getAction(), intent);
                }
            }
        };
        registerLocalBroadcastReceiver(mOtherReceiver, otherActions);

        mHomeWatcher = new HomeWatcher(this);
        mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                //home键按下
            }

            @Override
            public void onHomeLongPressed() {
                // home键长按
            }
        });
        mHomeWatcher.startWatch();

        screenListener = new ScreenListener(this);
        screenListener.begin(new ScreenListener.ScreenStateListener()
        {
            @Override
            public void onScreenOn()
            {
            }

            @Override
            public void onScreenOff()
            {
            }

            @Override
            public void onUserPresent()
            {
            }
        });

        View decorView = getWindow().getDecorView();
        // API level 11 is the first level with the system UI visibility listener, so older devices
        // skip it.
        if (Build.VERSION.SDK_INT >= 11)
        {
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener()
            {
                @Override
                public void onSystemUiVisibilityChange(int visibility)
                {
                }
            });
        }
    }


    /**
     * Overrides that call super keep the logout handling; any other action falls through with no
     * effect here.
     */
    protected void onOtherReceiveBroadcast(String action, Intent intent)
    {
        if (action.equals(SessionActionConstants.SESSION_LOGOUT))
        {
            // The stored location info is cleared first; then finish runs before the login flow
            // starts, with this activity still passed as the context.
            PreferencesUtils.removeAllInfo(this, "loactionInfo");
            finish();
            SessionCreator.getSessionFlow().enterNormalLogin(CrmBaseActivity.this);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Unregisters the same receiver instance that initBroadcast registered.
        unregisterLocalReceiver(mOtherReceiver);
        mHomeWatcher.stopWatch();
        // 取消监听
        screenListener.unregisterListener();
    }
}
