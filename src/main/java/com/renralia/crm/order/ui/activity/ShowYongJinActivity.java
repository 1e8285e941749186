package com.renralia.crm.order.ui.activity;

import android.support.v4.app.Fragment;

import com.renralia.crm.FragmentHostActivity;
import com.renralia.crm.R;
import com.renralia.crm.order.ui.fragment.YongJinDetailListFragment;

/**
 * 佣金明细: hosts YongJinDetailListFragment, which reads the commission and the order from the order controller.
 */
public class ShowYongJinActivity extends FragmentHostActivity {

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_show_yongjin;
    }

    @Override
    protected Fragment provideFragment() {
        return new YongJinDetailListFragment();
    }
}
