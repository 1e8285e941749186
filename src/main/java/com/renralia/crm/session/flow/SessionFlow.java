/*
 * Routes session screens: enterNormalLogin opens LoginActivity and enterWelcome opens
 * WelcomeActivity, each through BaseFlow.enterActivity with the caller's Context.
 */
package com.renralia.crm.session.flow;

import android.content.Context;

import com.renralia.crm.session.ui.activity.LoginActivity;
import com.renralia.crm.session.ui.activity.WelcomeActivity;
import com.renralia.gtb.custom.BaseFlow;

public class SessionFlow extends BaseFlow implements ISessionFlow {

    public SessionFlow(){}

    @Override
    public void enterNormalLogin(Context context) {
        enterActivity(context, LoginActivity.class);
    }

    @Override
    public void enterWelcome(Context context) {
        enterActivity(context, WelcomeActivity.class);
    }
}
