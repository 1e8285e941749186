/*
 * Looks up refund orders by the order number the user types in and lists them. Searching starts
 * only from the button's listener. Paging is turned off, so each search replaces the whole list,
 * and a failed search empties it.
 */
package com.renralia.crm.order.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.renralia.crm.CrmBaseActivity;
import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.order.OrderCreator;
import com.renralia.crm.order.model.entity.RefundOrderEntity;
import com.renralia.crm.order.model.request.GetOrderListPara;
import com.renralia.crm.order.ui.adapter.RefundOrderListAdapter;
import com.renralia.gtb.customui.contentView.ContentView;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.gtb.customui.xlistview.XListView;
import com.renralia.hllbase.base.utils.StringUtils;
import com.renralia.hllbase.base.utils.ToastUtils;

import java.util.List;

public class RefundSearchActivity extends CrmBaseActivity implements View.OnClickListener {

    private XListView mXListView;
    private RefundOrderListAdapter orderListAdapter;

    private ContentView number;
    private Button searchBtn;

    @Override
    protected void initView(Bundle savedInstanceState) {
        number = (ContentView) findViewById(R.id.number);
        searchBtn = (Button) findViewById(R.id.btn_search);
        mXListView = (XListView) findViewById(R.id.mXListView);

        // Load-more is disabled from the start and the search never turns it on, so results come
        // in one list.
        orderListAdapter = new RefundOrderListAdapter(this);
        mXListView.setAdapter(orderListAdapter);
        mXListView.setPullLoadEnable(false);
    }

    @Override
    protected void initListener() {
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSaledOrderInfo();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    private void getSaledOrderInfo() {
        GetOrderListPara para = new GetOrderListPara();
        // Whitespace-only input counts as empty and only shows a toast; the trimmed text is also
        // what gets sent as orderNo.
        if (!StringUtils.isEmpty(number.getRightText().toString().trim())) {
            para.orderNo = number.getRightText().toString().trim();
            // Refund results are a plain list, not a paged entity, so they go straight to the
            // adapter.
            SimpleProgressDialog.show(this);
            //按订单号查询退款订单
            OrderCreator.getOrderController().getRefundOrder(para, new GtbAPICallBack() {
                @Override
                public void onSuccess(Object object) {
                    mXListView.stopLoadMore();
                    mXListView.stopRefresh();
                    List<RefundOrderEntity> data = (List<RefundOrderEntity>) object;
                    transferPage(data);
                }

                @Override
                public void onFailed(Object object) {
                    mXListView.stopRefresh();
                    mXListView.stopLoadMore();
                    mXListView.setPullLoadEnable(false);
                    // Clears the earlier results so a failed lookup does not leave a stale list on
                    // screen.
                    orderListAdapter.transferData(null);
                }
            });
        } else {
            ToastUtils.showToast("未填写订单号");
        }


    }

    protected void transferPage(List<RefundOrderEntity> data) {
        orderListAdapter.transferData(data);
    }


    /**
     * Left empty because the search button uses its own anonymous listener set in initListener.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_refund_search;
    }

}
