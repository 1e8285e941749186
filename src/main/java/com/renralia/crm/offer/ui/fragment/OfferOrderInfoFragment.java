/*
 * Shows the details of the sales order currently held by the order controller. initData does
 * nothing, so the fields keep their layout values until an ORDER_GET_INFO_SUCCESS broadcast
 * triggers updateUi. updateUi then reads the current order again and fills every view and the
 * extra-cost list. Tapping the order number copies it to the clipboard.
 */
package com.renralia.crm.offer.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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


public class OfferOrderInfoFragment extends BaseFragment {

    private TextView orderNumber;
    private TextView orderState;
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

    /**
     * Lists the order's extra cost lines, filled from extraCostList in updateUi.
     */
    private NoScrollListView orderMoneyListView;
    private OrderMoneyListAdapter orderMoneyListAdapter;

    @Override
    protected int provideLayoutResId() {
        return R.layout.offer_order_baseinfo;
    }

    @Override
    protected void initView(View view) {

        orderMoneyListView = (NoScrollListView) view.findViewById(R.id.oredr_detail_money_list);
        orderMoneyListAdapter = new OrderMoneyListAdapter(getActivity());
        orderMoneyListView.setAdapter(orderMoneyListAdapter);

        orderNumber = (TextView) view.findViewById(R.id.orderNumber);
        orderState = (TextView) view.findViewById(R.id.orderState);
        createdTime = (TextView) view.findViewById(R.id.createdTime);
        payWayName = (TextView) view.findViewById(R.id.payWayName);
        consignee = (TextView) view.findViewById(R.id.consignee);
        consigneePhone = (TextView) view.findViewById(R.id.consigneePhone);
        deliveryAddress = (TextView) view.findViewById(R.id.deliveryAddress);
        deliveryTime = (TextView) view.findViewById(R.id.deliveryTime);
        remark = (TextView) view.findViewById(R.id.remark);
        floor = (TextView) view.findViewById(R.id.floor);
        elevatorStatus = (TextView) view.findViewById(R.id.elevatorStatus);
        boardCuttingByte = (TextView) view.findViewById(R.id.boardCuttingByte);

        business = (TextView) view.findViewById(R.id.business);
        logisticsBusiness = (TextView) view.findViewById(R.id.logisticsBusiness);
        salesman = (TextView) view.findViewById(R.id.salesman);
        cancelReason = (TextView) view.findViewById(R.id.cancelReason);
        confirmPerson = (TextView) view.findViewById(R.id.confirmPerson);
        confirmTime = (TextView) view.findViewById(R.id.confirmTime);
    }

    @Override
    protected void initListener() {

        // Reads the controller's current order at tap time and copies only the bare order number,
        // without the hint text, as plain text. It then shows a confirmation toast.
        orderNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SalesOrder order = OrderCreator.getOrderController().getCurrentSalesOrder();
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context
                        .CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("orderNumber", order.orderNumber));
                ToastUtils.showToast("复制成功");
            }
        });

    }

    @Override
    protected void initData(View view, Bundle savedInstanceState) {

    }

    /**
     * Only this action is asked for, so onReceiveBroadcast is expected to see just this one.
     */
    @Override
    protected String[] provideBroadcastActions() {
        return new String[]{OrderActionConstants.ORDER_GET_INFO_SUCCESS};
    }

    @Override
    protected void onReceiveBroadcast(String action, Intent intent) {
        // The action is still compared before updating, so other actions do nothing.
        if (action.equals(OrderActionConstants.ORDER_GET_INFO_SUCCESS)){
            updateUi();
        }
    }

    private void updateUi() {

        // Every view is refilled from the controller's current order each time the broadcast
        // arrives.
        SalesOrder order = OrderCreator.getOrderController().getCurrentSalesOrder();
        orderMoneyListAdapter.transferData(order.extraCostList);

        // The displayed text carries a tap-to-copy hint after the number.
        orderNumber.setText(order.orderNumber + "(点击可以复制)");
        orderState.setText(order.orderStateName);
        createdTime.setText(order.createdTime);
        payWayName.setText(order.payWayName);
        consignee.setText(order.consignee);
        consigneePhone.setText(order.consigneePhone);
        // City, area and street address are joined with single spaces, for example "CityA AreaB
        // Street 1".
        deliveryAddress.setText(String.format("%s %s %s", order.deliveryCityName, order.deliveryAreaName, order
                .deliveryAddress));
        // Shows the start, a dash and only the last 8 characters of the end. An end ending in
        // "10:30:00" contributes just "10:30:00". deliveryTimeEnd must be non-null and at least 8
        // characters long, or substring throws.
        deliveryTime.setText(order.deliveryTimeStart + "-" + order.deliveryTimeEnd.substring(order.deliveryTimeEnd
                .length() - 8));
        remark.setText(order.remark);
        // A null floor is shown as "0"; the empty-string prefix turns the value into text.
        floor.setText("" + (order.floor==null?"0":order.floor));
        // A null elevator status or board cutting value is looked up as key 0 in its dictionary.
        elevatorStatus.setText(Dictionary.find(Dictionary.DictionaryDic.ORDER_ELEVATOR_STATUS, order.elevatorStatus==null?0:order.elevatorStatus));
        boardCuttingByte.setText(Dictionary.find(Dictionary.DictionaryDic.ORDER_BOARD_CUTTING, order.boardCuttingByte ==null?0:order.boardCuttingByte));

        business.setText(order.business);
        logisticsBusiness.setText(order.logisticsBusiness);
        salesman.setText(order.salesman);
        cancelReason.setText(order.cancelReason);
        confirmPerson.setText(order.confirmPerson);
        confirmTime.setText(order.confirmTime);
    }
}
