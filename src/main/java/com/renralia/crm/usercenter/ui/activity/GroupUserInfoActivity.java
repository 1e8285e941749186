package com.renralia.crm.usercenter.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.renralia.crm.CrmBaseActivity;
import com.renralia.crm.R;
import com.renralia.crm.usercenter.ui.fragment.GroupUserInfoFragment;

/**
 * 组员详情: hosts GroupUserInfoFragment and hands it every new intent.
 */
public class GroupUserInfoActivity extends CrmBaseActivity {

    private GroupUserInfoFragment groupUserInfoFragment;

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
        groupUserInfoFragment = new GroupUserInfoFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_host_container, groupUserInfoFragment).commit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        groupUserInfoFragment.onNewIntent(intent);
    }
}
