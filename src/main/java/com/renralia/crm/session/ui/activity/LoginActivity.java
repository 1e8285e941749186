package com.renralia.crm.session.ui.activity;

import android.os.Bundle;

import com.renralia.crm.R;
import com.renralia.crm.session.ui.fragment.LoginFragment;
import com.renralia.gtb.customui.activity.BaseActivity;

/**
 * 登录页面: hosts LoginFragment, which finishes this screen after a successful login.
 */
public class LoginActivity extends BaseActivity {

    /**
     * The login screen on show. A logout starts one login screen from every screen it closes, so
     * each new one replaces the one before and a single login screen is left.
     */
    private static LoginActivity sShowing;

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_fragment_host;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (sShowing != null) {
            sShowing.finish();
        }
        sShowing = this;
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_host_container, new LoginFragment()).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sShowing == this) {
            sShowing = null;
        }
    }
}
