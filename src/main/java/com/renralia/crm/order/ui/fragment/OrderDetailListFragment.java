/*
 * Lists the product lines of the current sales order. initView attaches the adapter, and initData
 * asks the order controller for the order's produce info by the current order's id, which must
 * already be set. On success the returned detail list is written back into the controller's
 * current order and handed to the adapter.
 */
package com.renralia.crm.order.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.order.OrderCreator;
import com.renralia.crm.order.common.OrderActionConstants;
import com.renralia.crm.order.model.entity.SalesOrder;
import com.renralia.crm.order.model.request.GetOrderInfoPara;
import com.renralia.crm.order.ui.adapter.DetailListAdapter;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.gtb.customui.fragment.BaseFragment;

public class OrderDetailListFragment extends BaseFragment {

    private ListView detailList;
    private DetailListAdapter detailListAdapter;

    @Override
    protected void initView(View contentView) {
        detailList=(ListView)contentView.findViewById(R.id.detaillist);
        detailListAdapter=new DetailListAdapter(getActivity());
        detailList.setAdapter(detailListAdapter);
    }

    @Override
    protected void initData(View contentView, Bundle savedInstanceState) {
        requestOrderInfo();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.order_detail_list;
    }

    @Override
    protected String[] provideBroadcastActions() {
        return new String[]{OrderActionConstants.ORDER_GET_INFO_SUCCESS};
    }

    @Override
    protected void onReceiveBroadcast(String action, Intent intent) {
    }

    private void requestOrderInfo(){
        GetOrderInfoPara  infoPara=new GetOrderInfoPara();
        // getCurrentSalesOrder() is dereferenced directly, so the current order has to exist
        // before this fragment loads.
        infoPara.orderId=OrderCreator.getOrderController().getCurrentSalesOrder().orderId;
        SimpleProgressDialog.show(getActivity());
        OrderCreator.getOrderController().getOrderProduceInfo(infoPara, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object result) {
                SalesOrder salesOrder = (SalesOrder) result;
                // Only the detail list is copied into the controller's current order; its other
                // fields keep their values.
                OrderCreator.getOrderController().getCurrentSalesOrder().orderDetailList = salesOrder.orderDetailList;
                detailListAdapter.transferData(salesOrder.orderDetailList);

            }
        });
    }
}
