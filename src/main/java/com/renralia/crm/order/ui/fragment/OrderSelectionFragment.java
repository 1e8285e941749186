/*
 * Lets the user edit order search filters in a dialog, then applies or clears them on the
 * controller's shared search parameters. The list adapter and sure() both work from the entity
 * returned by getCurrentSelectorEntity. Confirming copies the selections from that entity into the
 * current search parameters. Resetting nulls those parameters and resets the entity. Both paths
 * broadcast ORDER_SELECT_WHERE_CHANGED so listeners can reload, and cancelling the dialog counts
 * as confirming.
 */
package com.renralia.crm.order.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.base.model.entity.SelectorEntity;
import com.renralia.crm.order.OrderCreator;
import com.renralia.crm.order.common.OrderActionConstants;
import com.renralia.crm.order.model.request.OrderSearchPara;
import com.renralia.crm.order.ui.adapter.OrderSearchAdapter;
import com.renralia.crm.usercenter.common.UserCenterActionConstants;
import com.renralia.gtb.customui.fragment.BaseDialogFragment;
import com.renralia.hllbase.base.LocalBroadcasts;
import com.renralia.hllbase.base.utils.AndroidUtils;

public class OrderSelectionFragment extends BaseDialogFragment implements View.OnClickListener{

    private ListView list_search_where;

    private TextView btn_reset;
    private TextView btn_sure;

    private OrderSearchAdapter orderSearchAdapter;
    @Override
    protected int provideLayoutResId() {
        return R.layout.view_simple_list;
    }

    @Override
    protected void initView(View rootView) {
        list_search_where = (ListView) rootView.findViewById(R.id.list_search_where);
        btn_reset = (TextView) rootView.findViewById(R.id.btn_reset);
        btn_sure = (TextView) rootView.findViewById(R.id.btn_sure);

        orderSearchAdapter=new OrderSearchAdapter(getContext());
        list_search_where.setAdapter(orderSearchAdapter);
    }

    @Override
    protected void initListener() {
            btn_reset.setOnClickListener(this);
            btn_sure.setOnClickListener(this);
    }

    @Override
    protected void initData(View rootView, Bundle state) {
        // The adapter is loaded from the same selector entity that sure() later reads the
        // selections from.
        orderSearchAdapter.transferData(OrderCreator.getOrderController().getCurrentSelectorEntity());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reset://重置
                // Each button applies its change before dismissing. dismiss() does not fire the
                // cancel listener set in onResume, so sure() is not run a second time on these
                // paths.
                reSet();
                dismiss();
                break;
            case R.id.btn_sure:
                sure();
                dismiss();
                break;
        }
    }

    private void sure() {
        SelectorEntity result = OrderCreator.getOrderController().getCurrentSelectorEntity();
        OrderSearchPara orderSearchPara = OrderCreator.getOrderController().getCurrentOrderSearchPara();

        // All six filter fields are rewritten from the selector entity on each confirm; other
        // fields of the search parameters are left as they were.
        orderSearchPara.cityIdList = SelectorEntity.getSelectCityIdsJson(result);
        orderSearchPara.stateList = SelectorEntity.getSelectOrderStateIdsJson(result);
        orderSearchPara.payStateList = SelectorEntity.getSelectOrderPayStateIdsJson(result);
        orderSearchPara.payType = SelectorEntity.getSelectPayType(result);
        orderSearchPara.payWayList = SelectorEntity.getSelectPayWayIdsJson(result);
        orderSearchPara.salesmanIdList = SelectorEntity.getSelectSalesmanIdsJson(result);

        LocalBroadcasts.sendLocalBroadcast(OrderActionConstants.ORDER_SELECT_WHERE_CHANGED);
    }

    private void reSet() {
        OrderSearchPara orderSearchPara = OrderCreator.getOrderController().getCurrentOrderSearchPara();
        // Only the same six fields that sure() writes are cleared; the rest of the search
        // parameters are kept.
        orderSearchPara.cityIdList = null;
        orderSearchPara.stateList = null;
        orderSearchPara.payStateList = null;
        orderSearchPara.payType = null;
        orderSearchPara.payWayList = null;
        orderSearchPara.salesmanIdList = null;

        // The selector entity is reset as well, keeping the list state in step with the cleared
        // parameters.
        SelectorEntity.reset(OrderCreator.getOrderController().getCurrentSelectorEntity());

        LocalBroadcasts.sendLocalBroadcast(OrderActionConstants.ORDER_SELECT_WHERE_CHANGED);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The dialog takes 80% of the display width and the full height; a 1080-pixel-wide
        // display, for example, gives 864.
        Double a = 0.8 * AndroidUtils.getDisplayWidth();

        getDialog().getWindow().setLayout(a.intValue(), ViewGroup.LayoutParams.MATCH_PARENT);
        // Cancelling the dialog applies the current selections and broadcasts the change, just
        // like the confirm button.
        getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                sure();
            }
        });
    }

    @Override
    protected String[] provideBroadcastActions() {
        return new String[]{UserCenterActionConstants.CUSTOMER_SEARCH_SELECT_CHOICE};
    }

    @Override
    protected void onReceiveBroadcast(String action, Intent intent) {
        if (action.equals(UserCenterActionConstants.CUSTOMER_SEARCH_SELECT_CHOICE)) {
            // The list is only redrawn here; its data is not reloaded from the controller.
            orderSearchAdapter.notifyDataSetChanged();
        }
    }
}
