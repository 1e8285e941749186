package com.renralia.crm.usercenter.ui.activity;

import android.os.Bundle;

import com.renralia.crm.CrmBaseActivity;
import com.renralia.crm.R;
import com.renralia.crm.usercenter.ui.fragment.CustomerServiceFragment;

/**
 * 客服页面: hosts CustomerServiceFragment.
 */
public class CustomerServiceActivity extends CrmBaseActivity {

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_customer_service_host;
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
                .replace(R.id.fragment_host_container, new CustomerServiceFragment()).commit();
    }
}
