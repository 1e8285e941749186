/*
 * Shows commission details for the current order. Each order line is paired with the commission
 * entry of the same sku, the lines go to the list, and a summary shows retrunMoney,
 * largeOrderDiscount, mljPrice and commissionSum formatted by BigDecimalUtils.formatRMB. Both the
 * current order and the YongJin data come from the shared order controller. Both must be present
 * whenever initData runs, since neither is null-checked. Each ORDER_GET_INFO_SUCCESS broadcast
 * runs the same pass again.
 */
package com.renralia.crm.order.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.order.OrderCreator;
import com.renralia.crm.order.common.OrderActionConstants;
import com.renralia.crm.order.model.entity.OrderDetailEntity;
import com.renralia.crm.order.model.entity.SalesOrder;
import com.renralia.crm.order.model.entity.YongJin;
import com.renralia.crm.order.model.entity.YongJinItem;
import com.renralia.crm.order.ui.adapter.YongYinDetailListAdapter;
import com.renralia.gtb.customui.fragment.BaseFragment;
import com.renralia.hllbase.base.utils.BigDecimalUtils;

public class YongJinDetailListFragment extends BaseFragment {
    private ListView detailList;
    private YongYinDetailListAdapter detailListAdapter;
    private TextView paidAmount;

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_yongjin_list;
    }

    @Override
    protected void initView(View rootView) {
        detailList = (ListView) rootView.findViewById(R.id.detaillist);
        detailListAdapter = new YongYinDetailListAdapter(getActivity());
        detailList.setAdapter(detailListAdapter);
        paidAmount = (TextView) rootView.findViewById(R.id.paidAmount);
    }

    @Override
    protected void initData(View rootView, Bundle state) {
        SalesOrder salesOrder = OrderCreator.getOrderController().getCurrentSalesOrder();
        YongJin yongJin = OrderCreator.getOrderController().getYongJin();
        // For each order line, the first inPrices entry with an equal sku is attached and the
        // inner search stops. A line with no match keeps whatever yongJinItem it already had,
        // which matters when this runs again on a broadcast. Each entry's sku must be non-null,
        // since equals is called on it.
        for (OrderDetailEntity orderDetailEntity : salesOrder.orderDetailList) {
            for (YongJinItem in : yongJin.inPrices) {
                if (in.sku.equals(orderDetailEntity.sku)) {
                    orderDetailEntity.yongJinItem = in;
                    break;
                }
            }
        }
        // The format string lays the four amounts out two per line, split by the newline.
        paidAmount.setText(String.format("返现：%s   大订单优惠：%s\n满减：%s    佣金：%s",
                BigDecimalUtils.formatRMB(yongJin.retrunMoney),
                BigDecimalUtils.formatRMB(yongJin.largeOrderDiscount),
                BigDecimalUtils.formatRMB(yongJin.mljPrice),
                BigDecimalUtils.formatRMB(yongJin.commissionSum)));
        // The adapter receives the order's own detail list, which now carries the attached
        // commission entries.
        detailListAdapter.transferData(salesOrder.orderDetailList);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected String[] provideBroadcastActions() {
        return new String[]{OrderActionConstants.ORDER_GET_INFO_SUCCESS};
    }

    @Override
    protected void onReceiveBroadcast(String action, Intent intent) {
        if (action.equals(OrderActionConstants.ORDER_GET_INFO_SUCCESS)) {
            // The sku matching, the summary and the rows from initData are all reloaded here.
            initData(getView(), null);
        }
    }
}
