package com.renralia.crm.usercenter.ui.activity;

import android.support.v4.app.Fragment;

import com.renralia.crm.FragmentHostActivity;
import com.renralia.crm.usercenter.ui.fragment.CustomerListFragment;

/**
 * 分类客户列表: hosts CustomerListFragment, which titles itself with the controller's customer type.
 */
public class CustomerListActivity extends FragmentHostActivity {

    @Override
    protected Fragment provideFragment() {
        return new CustomerListFragment();
    }
}
