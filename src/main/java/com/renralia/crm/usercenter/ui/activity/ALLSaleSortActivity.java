package com.renralia.crm.usercenter.ui.activity;

import android.support.v4.app.Fragment;

import com.renralia.crm.FragmentHostActivity;
import com.renralia.crm.R;
import com.renralia.crm.usercenter.ui.fragment.SaleNumSortFragment;

/**
 * 全公司业绩排名: hosts SaleNumSortFragment, the day and month sales ranking of every area.
 */
public class ALLSaleSortActivity extends FragmentHostActivity {

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_all_sale_sort;
    }

    @Override
    protected Fragment provideFragment() {
        return new SaleNumSortFragment();
    }
}
