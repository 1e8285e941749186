package com.renralia.crm.session.ui.activity;

import android.os.Bundle;

import com.renralia.crm.R;
import com.renralia.crm.session.ui.fragment.LoginFragment;
import com.renralia.gtb.customui.activity.BaseActivity;

/**
 * 登录页面: hosts LoginFragment, which finishes this screen after a successful login. It is
 * singleTask in the manifest: a logout starts it from every open screen, and one login screen shows.
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_fragment_host;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_host_container, new LoginFragment()).commit();
    }
}
