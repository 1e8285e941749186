package com.renralia.crm.session.ui.activity;

import android.support.v4.app.Fragment;

import com.renralia.crm.FragmentHostActivity;
import com.renralia.crm.session.ui.fragment.LoginFragment;

/**
 * 登录页面: hosts LoginFragment, which finishes this screen after a successful login. It is
 * singleTask in the manifest: a logout starts it from every open screen, and one login screen shows.
 */
public class LoginActivity extends FragmentHostActivity {

    @Override
    protected Fragment provideFragment() {
        return new LoginFragment();
    }
}
