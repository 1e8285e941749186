/*
 * Shows the sub-carts of a split quote order in a list. initView attaches an OfferDetailAdapter to
 * the XListView. initData then asks the offer controller to split the quote order and passes the
 * returned QuoteOrder's subCarts to that adapter, so the adapter must exist before the callback
 * runs.
 */
package com.renralia.crm.offer.ui.activity;

import android.os.Bundle;

import com.renralia.crm.CrmBaseActivity;
import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.offer.OfferCreator;
import com.renralia.crm.offer.model.entity.QuoteOrder;
import com.renralia.crm.offer.model.request.QuoteProducePara;
import com.renralia.crm.offer.ui.adapter.OfferDetailAdapter;
import com.renralia.gtb.customui.xlistview.XListView;

/**
 * 报价列表详情
 */
public class OfferDetailActivity extends  CrmBaseActivity  {

    private XListView mXListView; //报价列表
    private OfferDetailAdapter mAdapter;


    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_offer_order_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mXListView = (XListView) findViewById(R.id.offer_order_list);
        mAdapter = new OfferDetailAdapter(this);
        mXListView.setAdapter(mAdapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The request carries only the salesman ID inherited from BaseCartModel. Only the success
        // path is handled, and the result is cast straight to QuoteOrder.
        OfferCreator.getOfferController().splitQuoteOrder(new QuoteProducePara(), new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                mAdapter.transferData(((QuoteOrder) o).subCarts);
            }
        });
    }

    @Override
    protected void initListener() {

    }

}
