/*
 * Renders the details of the order held by the shared order controller into a fixed set of text
 * views plus a list of extra costs, and lets the user copy the order number or remark to the
 * clipboard. initView must run first to bind every view and attach the cost adapter. initData then
 * fills them once, and each ORDER_GET_INFO_SUCCESS broadcast fills them again from whatever order
 * the controller currently holds. The fragment caches no order: every render and every copy reads
 * the current order afresh.
 */
package com.renralia.crm.order.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.order.OrderCreator;
import com.renralia.crm.order.common.OrderActionConstants;
import com.renralia.crm.order.model.entity.SalesOrder;
import com.renralia.crm.order.ui.adapter.OrderMoneyListAdapter;
import com.renralia.crm.utils.Dictionary;
import com.renralia.gtb.customui.NoScrollListView;
import com.renralia.gtb.customui.fragment.BaseFragment;
import com.renralia.hllbase.base.utils.ToastUtils;

public class OrderInfoFragment extends BaseFragment {
    private TextView orderNumber;
    private TextView orderState;

    private OrderMoneyListAdapter orderMoneyListAdapter;
    private NoScrollListView orderMoneyListView;

    private TextView createdTime;
    private TextView payWayName;
    private TextView consignee;
    private TextView consigneePhone;
    private TextView deliveryAddress;
    private TextView deliveryTime;
    private TextView remark;
    private TextView floor;
    private TextView elevatorStatus;
    private TextView boardCuttingByte;
    private TextView business;
    private TextView logisticsBusiness;
    private TextView salesman;
    private TextView cancelReason;
    private TextView confirmPerson;
    private TextView confirmTime;
    private TextView tv_pay_state;

    /**
     * Row wrapping the remark text; the whole row, not only the text view, is the tap target for
     * copying the remark.
     */
    private LinearLayout ll_remark;
    @Override
    protected int provideLayoutResId() {
        return R.layout.order_detail;
    }

    @Override
    protected void initView(View rootView) {
        orderMoneyListView = (NoScrollListView) rootView.findViewById(R.id.oredr_detail_money_list);
        // The adapter is created and attached before any data arrives, so updateUi can hand it
        // rows without further setup.
        orderMoneyListAdapter = new OrderMoneyListAdapter(getActivity());
        orderMoneyListView.setAdapter(orderMoneyListAdapter);

        orderNumber = (TextView) rootView.findViewById(R.id.orderNumber);
        orderState = (TextView) rootView.findViewById(R.id.orderState);
        createdTime = (TextView) rootView.findViewById(R.id.createdTime);
        payWayName = (TextView) rootView.findViewById(R.id.payWayName);
        consignee = (TextView) rootView.findViewById(R.id.consignee);
        consigneePhone = (TextView) rootView.findViewById(R.id.consigneePhone);
        deliveryAddress = (TextView) rootView.findViewById(R.id.deliveryAddress);
        deliveryTime = (TextView) rootView.findViewById(R.id.deliveryTime);
        remark = (TextView) rootView.findViewById(R.id.remark);
        floor = (TextView) rootView.findViewById(R.id.floor);
        elevatorStatus = (TextView) rootView.findViewById(R.id.elevatorStatus);
        boardCuttingByte = (TextView) rootView.findViewById(R.id.boardCuttingByte);
        business = (TextView) rootView.findViewById(R.id.business);
        logisticsBusiness = (TextView) rootView.findViewById(R.id.logisticsBusiness);
        salesman = (TextView) rootView.findViewById(R.id.salesman);
        cancelReason = (TextView) rootView.findViewById(R.id.cancelReason);
        confirmPerson = (TextView) rootView.findViewById(R.id.confirmPerson);
        confirmTime = (TextView) rootView.findViewById(R.id.confirmTime);
        ll_remark= (LinearLayout) rootView.findViewById(R.id.ll_remark);
        tv_pay_state= (TextView) rootView.findViewById(R.id.tv_pay_state);
    }

    @Override
    protected void initData(View rootView, Bundle state) {
        // Renders at once in case the controller already holds an order; if it does not, updateUi
        // returns and the views stay empty until the broadcast below.
        updateUi();
    }

    @Override
    protected void initListener() {

        orderNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The order is re-read at tap time, so the copied value matches the latest loaded
                // order, and the clipboard gets the raw order number without the hint suffix that
                // updateUi appends to the displayed text.
                SalesOrder salesOrder=OrderCreator.getOrderController().getCurrentSalesOrder();
                if (salesOrder == null) {
                    return;
                }
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("orderNumber", salesOrder.orderNumber);
                cm.setPrimaryClip(clip);
                ToastUtils.showToast("复制成功");
            }
        });

        ll_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SalesOrder salesOrder=OrderCreator.getOrderController().getCurrentSalesOrder();
                if (salesOrder == null) {
                    return;
                }
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // Same flow as the order-number copy, with the raw remark and a different clip
                // label.
                ClipData clip = ClipData.newPlainText("orderremark", salesOrder.remark);
                cm.setPrimaryClip(clip);
                ToastUtils.showToast("复制成功");
            }
        });
    }

    @Override
    protected String[] provideBroadcastActions() {
        // This is the only action subscribed, so the page re-renders only after order info has
        // been fetched successfully.
        return new String[]{OrderActionConstants.ORDER_GET_INFO_SUCCESS};
    }

    @Override
    protected void onReceiveBroadcast(String action, Intent intent) {
        if (action.equals(OrderActionConstants.ORDER_GET_INFO_SUCCESS)) {
            updateUi();
        }
    }

    private void updateUi() {
        SalesOrder salesOrder = OrderCreator.getOrderController().getCurrentSalesOrder();
      // With no current order, the previously rendered values are left on screen untouched.
      if(salesOrder==null){

          return;
      }
        orderMoneyListAdapter.transferData(salesOrder.extraCostList);
        // The displayed text carries a tap-to-copy hint suffix, which is why the copy handlers
        // take the value from the order object rather than from this view.
        orderNumber.setText(salesOrder.orderNumber+"(点击可以复制)");
        orderState.setText(salesOrder.orderStateName);
        createdTime.setText(salesOrder.createdTime);
        payWayName.setText(salesOrder.payWayName);
        consignee.setText(salesOrder.consignee);
        consigneePhone.setText(salesOrder.consigneePhone);
        deliveryAddress.setText(String.format("%s %s %s", salesOrder.deliveryCityName, salesOrder.deliveryAreaName, salesOrder.deliveryAddress));
        // Shows the full start value but only the last 8 characters of the end value, so an end
        // value ending in 18:00:00 renders as start-18:00:00. The end value must be non-null and
        // at least 8 characters long, or substring throws.
        deliveryTime.setText(salesOrder.deliveryTimeStart + "-" + salesOrder.deliveryTimeEnd.substring(salesOrder.deliveryTimeEnd.length() - 8));
        remark.setText(salesOrder.remark+"(点击可以复制)");
        // A null floor falls back to "0"; otherwise String.valueOf turns the stored value into
        // text, so 5 becomes "5".
        floor.setText(String.valueOf(salesOrder.floor == null ? "0" : salesOrder.floor));
        // A null code is looked up as 0 in its dictionary, so a missing value shows whatever label
        // Dictionary maps 0 to; the board-cutting code on the next line follows the same rule.
        elevatorStatus.setText(Dictionary.find(Dictionary.DictionaryDic.ORDER_ELEVATOR_STATUS, salesOrder.elevatorStatus == null ? 0 : salesOrder.elevatorStatus));
        boardCuttingByte.setText(Dictionary.find(Dictionary.DictionaryDic.ORDER_BOARD_CUTTING, salesOrder.boardCuttingByte == null ? 0 : salesOrder.boardCuttingByte));
        business.setText(salesOrder.business);
        logisticsBusiness.setText(salesOrder.logisticsBusiness);
        salesman.setText(salesOrder.salesman);
        cancelReason.setText(salesOrder.cancelReason);
        confirmPerson.setText(salesOrder.confirmPerson);
        confirmTime.setText(salesOrder.confirmTime);
        tv_pay_state.setText(salesOrder.orderPayStateName);
    }
}
