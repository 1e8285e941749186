/*
 * Opens the add-member screen by giving the host base class a new GroupUserAddFragment and keeping
 * its default layout.
 */
package com.renralia.crm.usercenter.ui.activity;

import android.support.v4.app.Fragment;

import com.renralia.crm.FragmentHostActivity;
import com.renralia.crm.usercenter.ui.fragment.GroupUserAddFragment;

/**
 * 新增组员: hosts GroupUserAddFragment, whose title bar saves.
 */
public class GroupUserAddActivity extends FragmentHostActivity {

    @Override
    protected Fragment provideFragment() {
        return new GroupUserAddFragment();
    }
}
