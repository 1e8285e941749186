package com.renralia.crm.usercenter.ui.activity;

import android.support.v4.app.Fragment;

import com.renralia.crm.FragmentHostActivity;
import com.renralia.crm.usercenter.ui.fragment.GroupUserManagerFragment;

/**
 * 组员管理: hosts GroupUserManagerFragment, which reads this screen's extras action, transferData and salesMainId.
 */
public class GroupUserManagerActivity extends FragmentHostActivity {

    @Override
    protected Fragment provideFragment() {
        return new GroupUserManagerFragment();
    }
}
