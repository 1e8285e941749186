package com.renralia.crm.offer.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.renralia.crm.R;
import com.renralia.crm.offer.ui.adapter.QuotationOrderListAdapter;
import com.renralia.gtb.customui.fragment.BaseFragment;
import com.renralia.gtb.customui.xlistview.XListView;

/**
 * Quotation order list. It starts with null data, and initData loads nothing.
 */
public class QuotationOrderListFragment extends BaseFragment {
    private XListView xListView;
    private QuotationOrderListAdapter mAdapter;

    @Override
    protected int provideLayoutResId() {
        return R.layout.quotation_order_list;
    }

    @Override
    protected void initView(View view) {
        xListView = (XListView) view.findViewById(R.id.offer_order_list);
        mAdapter = new QuotationOrderListAdapter(getActivity());
        xListView.setAdapter(mAdapter);
        mAdapter.transferData(null);
    }

    @Override
    protected void initData(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onLeftClicked() {
        // The left title button closes the hosting activity.
        getActivity().finish();
    }
}
