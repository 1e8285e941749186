package com.renralia.crm.usercenter.ui.activity;

import android.os.Bundle;

import com.renralia.crm.CrmBaseActivity;
import com.renralia.crm.R;
import com.renralia.crm.usercenter.ui.fragment.CustomerListFragment;

/**
 * 分类客户列表: hosts CustomerListFragment, which titles itself with the controller's customer type.
 */
public class CustomerListActivity extends CrmBaseActivity {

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
                .replace(R.id.fragment_host_container, new CustomerListFragment()).commit();
    }
}
