package com.renralia.crm.usercenter.ui.activity;

import android.os.Bundle;

import com.renralia.crm.CrmBaseActivity;
import com.renralia.crm.R;
import com.renralia.crm.usercenter.ui.fragment.SaleNumSortFragment;

/**
 * 全公司业绩排名: hosts SaleNumSortFragment, the day and month sales ranking of every area.
 */
public class ALLSaleSortActivity extends CrmBaseActivity {

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_all_sale_sort;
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
                .replace(R.id.fragment_host_container, new SaleNumSortFragment()).commit();
    }
}
