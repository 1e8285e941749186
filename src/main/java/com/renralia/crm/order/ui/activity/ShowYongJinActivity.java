package com.renralia.crm.order.ui.activity;

import android.os.Bundle;

import com.renralia.crm.CrmBaseActivity;
import com.renralia.crm.R;
import com.renralia.crm.order.ui.fragment.YongJinDetailListFragment;

/**
 * 佣金明细: hosts YongJinDetailListFragment, which reads the commission and the order from the order controller.
 */
public class ShowYongJinActivity extends CrmBaseActivity {

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_show_yongjin;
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
                .replace(R.id.fragment_host_container, new YongJinDetailListFragment()).commit();
    }
}
