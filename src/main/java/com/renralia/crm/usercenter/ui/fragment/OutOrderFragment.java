/*
 * Fragment that inflates the user-center layout. Its view, listener, data and click hooks are all
 * empty, so it adds nothing beyond BaseFragment.
 */
package com.renralia.crm.usercenter.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.renralia.crm.R;
import com.renralia.gtb.customui.fragment.BaseFragment;

public class OutOrderFragment extends BaseFragment implements View.OnClickListener {

    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_usercenter;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(View view, Bundle savedInstanceState) {

    }
    @Override
    public void onClick(View v) {
    }
}
