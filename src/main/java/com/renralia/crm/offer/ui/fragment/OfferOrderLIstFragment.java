/*
 * Shows the offer order list in an XListView whose adapter starts with no data. Tapping any row
 * opens OfferDetailActivity. The title bar's right button opens the offer cart and the left button
 * opens offer management, both through the offer flow.
 */
package com.renralia.crm.offer.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renralia.crm.R;
import com.renralia.crm.offer.OfferCreator;
import com.renralia.crm.offer.model.entity.ProductType;
import com.renralia.crm.offer.ui.activity.OfferDetailActivity;
import com.renralia.crm.offer.ui.adapter.OfferOrderListAdapter;
import com.renralia.gtb.customui.fragment.BaseFragment;
import com.renralia.gtb.customui.xlistview.XListView;

import java.util.List;

public class OfferOrderLIstFragment extends BaseFragment {
    private XListView mXListView;
    private OfferOrderListAdapter mAdapter;

    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_offerorderlist;
    }

    @Override
    protected void initView(View view) {
        mXListView=(XListView)view.findViewById(R.id.offer_order_list);
        mAdapter=new OfferOrderListAdapter(getActivity());
        mXListView.setAdapter(mAdapter);
        // The adapter is given null before any data arrives.
        mAdapter.transferData(null);
    }

    @Override
    protected void initData(View view, Bundle savedInstanceState) {
        requestTypeAndBrand();

    }

    @Override
    protected void initListener() {
        mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is not passed on, so every row opens the same detail screen.
                getActivity().startActivity(new Intent(getActivity(), OfferDetailActivity.class));
            }
        });
    }

    @Override
    public void onRightClicked() {
        // The right title-bar button opens the offer cart.
        OfferCreator.getOfferFlow().enterOfferCartActivity(getContext());
    }

    @Override
    public void onLeftClicked() {
        // The left title-bar button opens offer management.
        OfferCreator.getOfferFlow().enterOfferManageActivity(getContext());
    }
    private void initProductTypesView(List<ProductType> productTypes) {
    }

    private void requestFindShopAttribute(String typeid, String brandId) {
    }

    private void requestTypeAndBrand() {
    }
}
