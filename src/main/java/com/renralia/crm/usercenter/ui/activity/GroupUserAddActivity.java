package com.renralia.crm.usercenter.ui.activity;

import android.os.Bundle;

import com.renralia.crm.CrmBaseActivity;
import com.renralia.crm.R;
import com.renralia.crm.usercenter.ui.fragment.GroupUserAddFragment;

/**
 * 新增组员: hosts GroupUserAddFragment, whose title bar saves.
 */
public class GroupUserAddActivity extends CrmBaseActivity {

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
                .replace(R.id.fragment_host_container, new GroupUserAddFragment()).commit();
    }
}
