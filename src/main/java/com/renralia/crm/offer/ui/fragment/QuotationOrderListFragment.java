/*
 * Paging works through the shared lastPage field. Page 0 replaces it, and each later page is
 * appended to its list. The pull-to-load footer is enabled only while the last loaded page is not
 * the final one.
 */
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
 * Quotation order list. It starts with null data, and initData loads the first page of orders;
 * a pull reloads it and load-more appends the next page.
 */
public class QuotationOrderListFragment extends BaseFragment implements XListView.IXListViewListener {
    private XListView xListView;
    private QuotationOrderListAdapter mAdapter;
    /**
     * Holds the accumulated orders. onLoadMore advances its currentPage before requesting the next
     * page.
     */
    private BasePageEntity<OrderEntity> lastPage;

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
        // Load-more starts off, so onLoadMore cannot run before a successful response has set
        // lastPage.
        xListView.setPullLoadEnable(false);
        xListView.setXListViewListener(this);
    }

    @Override
    protected void initData(View view, Bundle savedInstanceState) {
        requestOrderList(0);
    }

    private void requestOrderList(int pageNo) {
        GetOrderListPara para = new GetOrderListPara();
        para.pageNo = pageNo;
        OrderCreator.getOrderController().getOrderList(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object data) {
                // Both indicators are stopped, whichever of refresh or load-more started the
                // request.
                xListView.stopLoadMore();
                xListView.stopRefresh();
                BasePageEntity<OrderEntity> page = (BasePageEntity<OrderEntity>) data;
                // Page 0 replaces the list; later pages are appended to lastPage.list.
                if (page.currentPage == 0) {
                    lastPage = page;
                } else {
                    // Appends into lastPage's own list, whose currentPage onLoadMore has already
                    // advanced.
                    lastPage.list.addAll(page.list);
                }
                mAdapter.transferData(lastPage.list);
                // Page numbers are zero-based. With totalPage 3, pages 0 and 1 enable load-more
                // and page 2 disables it. A totalPage of 0 keeps it off.
                xListView.setPullLoadEnable(page.currentPage < page.totalPage - 1);
            }

            @Override
            public void onFailed(Object data) {
                xListView.stopRefresh();
                xListView.stopLoadMore();
                // A failure turns load-more off; a later successful refresh turns it back on if
                // more pages exist.
                xListView.setPullLoadEnable(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        requestOrderList(0);
    }

    @Override
    public void onLoadMore() {
        // The pre-increment changes lastPage.currentPage before the request is made. If the
        // request then fails, the counter stays advanced.
        requestOrderList(++lastPage.currentPage);
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onLeftClicked() {
        // The left title-bar button closes the hosting activity.
        getActivity().finish();
    }
}
