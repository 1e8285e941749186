/*
 * Opens the member edit screen by handing the host base class a new GroupUserUpdateFragment, with
 * the default layout.
 */
package com.renralia.crm.usercenter.ui.activity;

import android.support.v4.app.Fragment;

import com.renralia.crm.FragmentHostActivity;
import com.renralia.crm.usercenter.ui.fragment.GroupUserUpdateFragment;

/**
 * 编辑组员信息: hosts GroupUserUpdateFragment, whose title bar saves.
 */
public class GroupUserUpdateActivity extends FragmentHostActivity {

    @Override
    protected Fragment provideFragment() {
        return new GroupUserUpdateFragment();
    }
}
