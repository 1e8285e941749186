package com.renralia.crm.offer.ui.activity;

import android.support.v4.app.Fragment;

import com.renralia.crm.FragmentHostActivity;
import com.renralia.crm.R;
import com.renralia.crm.offer.ui.fragment.LargeCategoryFragment;

/**
 * 产品分类页面: hosts LargeCategoryFragment, which reads the category id from the offer controller.
 */
public class LargeCategoryActivity extends FragmentHostActivity {

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_large_category_host;
    }

    @Override
    protected Fragment provideFragment() {
        return new LargeCategoryFragment();
    }
}
