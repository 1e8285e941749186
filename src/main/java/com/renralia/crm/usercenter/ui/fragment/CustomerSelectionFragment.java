/*
 * Provides the customer search filter dialog. Its adapter shows the controller's current
 * SelectorEntity. Confirm copies the selected ids from that entity into the controller's current
 * CustomerSearchPara through SelectorEntity helpers, while reset sets those fields to null and
 * resets the entity; either path then sends ORDER_SELECT_WHERE_CHANGED and dismisses. Both objects
 * are shared through the controller, so the dialog changes state that other screens read. A
 * CUSTOMER_SEARCH_SELECT_CHOICE broadcast makes the list redraw.
 */
package com.renralia.crm.usercenter.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.base.model.entity.SelectorEntity;
import com.renralia.crm.order.common.OrderActionConstants;
import com.renralia.crm.usercenter.UserCenterCreator;
import com.renralia.crm.usercenter.common.UserCenterActionConstants;
import com.renralia.crm.usercenter.model.request.CustomerSearchPara;
import com.renralia.crm.usercenter.ui.adapter.CustomerSearchAdapter;
import com.renralia.gtb.customui.fragment.BaseDialogFragment;
import com.renralia.hllbase.base.LocalBroadcasts;
import com.renralia.hllbase.base.utils.AndroidUtils;

/**
 * The views, adapter, sure and reSet are protected, so subclasses can reach the views and replace
 * the apply and reset steps.
 */
public class CustomerSelectionFragment extends BaseDialogFragment implements View.OnClickListener {

    protected ListView list_search_where;
    protected TextView btn_reset;
    protected TextView btn_sure;

    protected CustomerSearchAdapter customerSearchAdapter;

    @Override
    protected int provideLayoutResId() {
        return R.layout.view_simple_list;
    }

    @Override
    protected void initView(View rootView) {
        list_search_where = (ListView) rootView.findViewById(R.id.list_search_where);
        btn_reset = (TextView) rootView.findViewById(R.id.btn_reset);
        btn_sure = (TextView) rootView.findViewById(R.id.btn_sure);
        // The adapter starts without data; initData hands it the selector entity.
        customerSearchAdapter = new CustomerSearchAdapter(getContext());
        list_search_where.setAdapter(customerSearchAdapter);
    }

    @Override
    protected void initListener() {
        btn_reset.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        // The adapter receives the controller's shared selector entity, the same object that
        // sure() and reSet() read.
        customerSearchAdapter.transferData(UserCenterCreator.getUserCenterController().getCurrentSelectorEntity());
    }

    @Override
    public void onClick(View v) {
        // Both buttons dismiss after their step; clicks from other view ids are ignored.
        switch (v.getId()) {
            case R.id.btn_reset:
                reSet();
                dismiss();
                break;
            case R.id.btn_sure:
                sure();
                dismiss();
                break;
        }
    }

    protected void sure() {
        SelectorEntity selectorEntity = UserCenterCreator.getUserCenterController().getCurrentSelectorEntity();
        CustomerSearchPara customerSearchPara = UserCenterCreator.getUserCenterController().getCurrentCustomerSearchPara();
        // Every filter field is rewritten on each confirm from the selector's current state, so a
        // category with nothing selected gets whatever its helper returns for that case.
        customerSearchPara.cityIdList = SelectorEntity.getSelectCityIdsJson(selectorEntity);
        customerSearchPara.salesmanIdList = SelectorEntity.getSelectSalesmanIdsJson(selectorEntity);
        customerSearchPara.propertyList = SelectorEntity.getSelectPropertyIdsJson(selectorEntity);
        customerSearchPara.levelList = SelectorEntity.getSelectLevelIdsJson(selectorEntity);
        customerSearchPara.originList = SelectorEntity.getSelectOriginIdsJson(selectorEntity);
        customerSearchPara.typeList = SelectorEntity.getSelectTypeIdsJson(selectorEntity);
        // The change is announced with the order module's action rather than a user-center one, so
        // only receivers registered for ORDER_SELECT_WHERE_CHANGED are notified.
        LocalBroadcasts.sendLocalBroadcast(OrderActionConstants.ORDER_SELECT_WHERE_CHANGED);
    }

    protected void reSet() {
        SelectorEntity selectorEntity = UserCenterCreator.getUserCenterController().getCurrentSelectorEntity();
        CustomerSearchPara orderSearchPara = UserCenterCreator.getUserCenterController().getCurrentCustomerSearchPara();
        // All six filter fields are set to null, and the selector is reset too, so the list shows
        // no selections when it opens again.
        orderSearchPara.cityIdList = null;
        orderSearchPara.salesmanIdList = null;
        orderSearchPara.propertyList = null;
        orderSearchPara.levelList = null;
        orderSearchPara.originList = null;
        orderSearchPara.typeList = null;
        SelectorEntity.reset(selectorEntity);
        LocalBroadcasts.sendLocalBroadcast(OrderActionConstants.ORDER_SELECT_WHERE_CHANGED);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same sizing as the choice dialog: 80% of the display width, truncated, and full height.
        Double width = AndroidUtils.getDisplayWidth() * 0.8;
        getDialog().getWindow().setLayout(width.intValue(), ViewGroup.LayoutParams.MATCH_PARENT);
        // Cancelling the dialog applies the current selections like confirm does, rather than
        // discarding them; dismiss is not called here because cancelling already closes it.
        getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                sure();
            }
        });
    }

    @Override
    protected String[] provideBroadcastActions() {
        return new String[]{
                UserCenterActionConstants.CUSTOMER_SEARCH_SELECT_CHOICE,
        };
    }

    @Override
    protected void onReceiveBroadcast(String action, Intent intent) {
        // Redraws the filter rows after the choice dialog closes so that a choice made there is
        // shown.
        if (action.equals(UserCenterActionConstants.CUSTOMER_SEARCH_SELECT_CHOICE)) {
            customerSearchAdapter.notifyDataSetChanged();
        }
    }
}
