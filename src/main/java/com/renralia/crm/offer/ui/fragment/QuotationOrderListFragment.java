package com.renralia.crm.offer.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.offer.ui.adapter.QuotationOrderListAdapter;
import com.renralia.crm.order.OrderCreator;
import com.renralia.crm.order.model.entity.OrderEntity;
import com.renralia.crm.order.model.request.GetOrderListPara;
import com.renralia.gtb.customui.fragment.BaseFragment;
import com.renralia.gtb.customui.xlistview.XListView;
import com.renralia.hllbase.base.api.BasePageEntity;

/**
 * Quotation order list. It starts with null data, and initData loads the first page of orders.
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
        GetOrderListPara para = new GetOrderListPara();
        para.pageNo = 0;
        OrderCreator.getOrderController().getOrderList(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object data) {
                mAdapter.transferData(((BasePageEntity<OrderEntity>) data).list);
            }
        });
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
