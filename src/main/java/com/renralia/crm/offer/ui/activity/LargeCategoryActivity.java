package com.renralia.crm.offer.ui.activity;

import android.os.Bundle;

import com.renralia.crm.CrmBaseActivity;
import com.renralia.crm.R;
import com.renralia.crm.offer.ui.fragment.LargeCategoryFragment;

/**
 * 产品分类页面: hosts LargeCategoryFragment, which reads the category id from the offer controller.
 */
public class LargeCategoryActivity extends CrmBaseActivity {

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_large_category_host;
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
                .replace(R.id.fragment_host_container, new LargeCategoryFragment()).commit();
    }
}
