/*
 * Keeps the member detail fragment it creates, so that intents delivered to this already-running
 * screen can be passed on.
 */
package com.renralia.crm.usercenter.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.renralia.crm.FragmentHostActivity;
import com.renralia.crm.usercenter.ui.fragment.GroupUserInfoFragment;

/**
 * 组员详情: hosts GroupUserInfoFragment and hands it every new intent.
 */
public class GroupUserInfoActivity extends FragmentHostActivity {

    private GroupUserInfoFragment groupUserInfoFragment;

    @Override
    protected Fragment provideFragment() {
        // The instance returned here is stored, and onNewIntent forwards to this field.
        groupUserInfoFragment = new GroupUserInfoFragment();
        return groupUserInfoFragment;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The base class handles the intent first, then the fragment sees the same intent.
        super.onNewIntent(intent);
        groupUserInfoFragment.onNewIntent(intent);
    }
}
