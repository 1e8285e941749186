/*
 * Lists the returned products of the after-sale order that the order controller currently holds.
 * Nothing is shown when the controller has no such order.
 */
package com.renralia.crm.order.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.renralia.crm.R;
import com.renralia.crm.order.OrderCreator;
import com.renralia.crm.order.model.entity.SaleAfterOrderEntity;
import com.renralia.crm.order.ui.adapter.ReturnProductAdapter;
import com.renralia.gtb.customui.activity.BaseActivity;

public class ReturnOrderDetailActivity extends BaseActivity {

    private ListView detailList;
    private ReturnProductAdapter detailListAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        detailList = (ListView) findViewById(R.id.detaillist);
        detailListAdapter = new ReturnProductAdapter(this);
        detailList.setAdapter(detailListAdapter);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        SaleAfterOrderEntity entity = OrderCreator.getOrderController().getSaleAfterOrderEntity();
        if (entity != null) {
            // Only the entity itself is null-checked; returnOrderInfo and its details are used as
            // they are.
            detailListAdapter.transferData(entity.returnOrderInfo.details);
        }

    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_return_order_detail;
    }
}
