/*
 * Gives the host base class the customer service layout and a new CustomerServiceFragment.
 */
package com.renralia.crm.usercenter.ui.activity;

import android.support.v4.app.Fragment;

import com.renralia.crm.FragmentHostActivity;
import com.renralia.crm.R;
import com.renralia.crm.usercenter.ui.fragment.CustomerServiceFragment;

/**
 * 客服页面: hosts CustomerServiceFragment.
 */
public class CustomerServiceActivity extends FragmentHostActivity {

    @Override
    protected int provideLayoutResId() {
        // This replaces the base class's layout. Screens without this override, such as
        // GroupUserAddActivity, keep the default.
        return R.layout.activity_customer_service_host;
    }

    @Override
    protected Fragment provideFragment() {
        return new CustomerServiceFragment();
    }
}
