package com.renralia.crm.offer.ui.activity;

import android.os.Bundle;

import com.renralia.crm.CrmBaseActivity;
import com.renralia.crm.R;
import com.renralia.crm.offer.ui.adapter.OfferOrderDetailAdapter;
import com.renralia.gtb.customui.xlistview.XListView;

/**
 * 报价列表详情
 */
public class OfferDetailActivity extends  CrmBaseActivity  {

    private XListView mXListView; //报价列表
    private OfferOrderDetailAdapter mAdapter;


    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_offer_order_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mXListView = (XListView) findViewById(R.id.offer_order_list);
        mAdapter = new OfferOrderDetailAdapter(this);
        // The adapter is attached before data is pushed, so the list renders from it.
        mXListView.setAdapter(mAdapter);

        // Passes null data, so the adapter has to handle null as an empty list.
        mAdapter.transferData(null);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }

}
