/*
 * Looks up after-sale records for one order number typed by the user and lists them. Only the
 * search button starts a request. It reads and trims the number from the input view, rejects an
 * empty value, shows a progress dialog and asks the shared order controller for the list. On
 * success the result is handed to the adapter; on failure the adapter is given null. Pull-to-load
 * is switched off, the refresh and load-more callbacks do nothing, and the title bar's right
 * action opens the refund search screen.
 */
package com.renralia.crm.order.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.base.model.entity.KeyValueEntity;
import com.renralia.crm.order.OrderCreator;
import com.renralia.crm.order.model.entity.SaleAfterOrderEntity;
import com.renralia.crm.order.model.request.GetOrderListPara;
import com.renralia.crm.order.ui.activity.RefundSearchActivity;
import com.renralia.crm.order.ui.adapter.SaleAfterOrderListAdapter;
import com.renralia.gtb.customui.contentView.ContentView;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.gtb.customui.fragment.BaseFragment;
import com.renralia.gtb.customui.xlistview.XListView;
import com.renralia.hllbase.base.api.BasePageEntity;
import com.renralia.hllbase.base.utils.StringUtils;
import com.renralia.hllbase.base.utils.ToastUtils;

import java.util.List;

/**
 * Desc :售后订单查询页
 */
public class SaledOrderFragment extends BaseFragment  implements XListView.IXListViewListener {


    private XListView mXListView;
    private SaleAfterOrderListAdapter orderListAdapter;
    private List<KeyValueEntity> orderGroupingList;
    private KeyValueEntity currentGrouping;
    private ContentView number;

    protected BasePageEntity lastPage;
    private Button  btn_search;
    @Override
    protected int provideLayoutResId() {
        return R.layout.saled_order_list;
    }

    @Override
    protected void initView(View rootView) {
        mXListView = (XListView) rootView.findViewById(R.id.mXListView);
        orderListAdapter = new SaleAfterOrderListAdapter(getActivity());
        mXListView.setAdapter(orderListAdapter);
        mXListView.setPullLoadEnable(false);
        mXListView.setXListViewListener(this);
        number= (ContentView) rootView.findViewById(R.id.number);
        btn_search= (Button) rootView.findViewById(R.id.btn_search);

    }

    @Override
    protected void initData(View rootView, Bundle state) {

    }

    @Override
    protected void initListener() {
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSaledOrderInfo();
            }
        });
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRightClicked() {
        super.onRightClicked();
        startActivity(new Intent(getContext(), RefundSearchActivity.class));

    }

    /**
     * 查询退货单的信息
     */
    private void getSaledOrderInfo(){
        GetOrderListPara request = new GetOrderListPara();
        // A blank or all-whitespace entry shows a toast and sends no request.
        if(StringUtils.isEmpty(number.getRightText().toString().trim())){
            ToastUtils.showToast("未填写订单号");
            return;
        }

        // The trimmed text is read again from the view; orderNo is the only field of the request
        // set here.
        request.orderNo =number.getRightText().toString().trim();
        SimpleProgressDialog.show(getActivity());
        OrderCreator.getOrderController().getSaledOrderList(request, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object page) {
                // Both loading states are stopped before the rows are shown. The callback's Object
                // is cast to a list of SaleAfterOrderEntity, so the controller must deliver that
                // type or a ClassCastException follows.
                mXListView.stopLoadMore();
                mXListView.stopRefresh();
                transferPage((List<SaleAfterOrderEntity>) page);
            }

            @Override
            public void onFailed(Object message) {
                mXListView.stopRefresh();
                mXListView.stopLoadMore();
                // Load-more stays off, and null is passed to the adapter in place of the previous
                // results.
                mXListView.setPullLoadEnable(false);
                orderListAdapter.transferData(null);
            }
        });
    }
    /**
     * The whole response is handed to the adapter in a single call; nothing is paged or appended
     * here.
     */
    protected void transferPage(List<SaleAfterOrderEntity> page) {

        orderListAdapter.transferData(page);
    }
}
