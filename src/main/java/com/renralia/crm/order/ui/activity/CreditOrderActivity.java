/*
 * Shows credit orders in a pull-to-refresh list, page by page, filtered by salesman and by finance
 * write-off state. Both filters are picked in multi-select drop-downs. initData builds the two
 * selectors and starts the first load. Each filter confirm or reset, each pull-to-refresh and each
 * matching broadcast calls requestOrderSearch(0), which sends the shared orderSearchPara to the
 * order controller. The callback passes the result to transferPage, which replaces or extends the
 * list and decides whether more pages can be pulled. onLoadMore asks for the page after the last
 * one received.
 */
package com.renralia.crm.order.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.base.model.entity.KeyValueEntity;
import com.renralia.crm.order.OrderCreator;
import com.renralia.crm.order.common.OrderActionConstants;
import com.renralia.crm.order.model.request.OrderSearchPara;
import com.renralia.crm.order.ui.adapter.CreditOrderListAdapter;
import com.renralia.crm.usercenter.UserCenterCreator;
import com.renralia.crm.view.multiselectview.MultiSelectAdapter;
import com.renralia.crm.view.multiselectview.MultiSelectView;
import com.renralia.crm.view.xlistview.XListViewActivity;
import com.renralia.crm.view.xlistview.XListViewAdapter;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.gtb.customui.nicespinner.GtbNiceSpinner;
import com.renralia.hllbase.base.api.BasePageEntity;
import com.renralia.hllbase.base.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CreditOrderActivity extends XListViewActivity implements MultiSelectView.ResetOrSureListener {

    private CreditOrderListAdapter orderListAdapter;
    /**
     * Filters and page number for every request; values from a previous selection persist until
     * onSure or onRest overwrites them.
     */
    private OrderSearchPara orderSearchPara;
    private GtbNiceSpinner tv_order_state;
    private GtbNiceSpinner tv_salesman_search;
    private GtbNiceSpinner tv_pay_state;
    private LinearLayout ll_customerType_search;
    private LinearLayout viewGroupBottom;

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_credit_order;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // The salesman spinner is bound to the tv_city_search view, and the next two spinners are
        // bound to views with other names; the field name, not the view id, decides what each
        // spinner shows.
        tv_salesman_search = (GtbNiceSpinner) findViewById(R.id.tv_city_search);
        tv_order_state = (GtbNiceSpinner) findViewById(R.id.tv_salesman_search);
        tv_pay_state = (GtbNiceSpinner) findViewById(R.id.tv_customerType_search);
        ll_customerType_search = (LinearLayout) findViewById(R.id.ll_customerType_search);
        ll_customerType_search.setVisibility(View.GONE);

        viewGroupBottom = (LinearLayout) findViewById(R.id.transfer_bottom);
    }

    @Override
    protected void initSDKTitleBar() {
    }

    @Override
    protected XListViewAdapter getAdapter() {
        // Created once and reused; requestOrderSearch and transferPage use this field directly, so
        // they rely on this method having run first.
        if(orderListAdapter == null){
            orderListAdapter = new CreditOrderListAdapter(this);
        }
        return orderListAdapter;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tv_salesman_search.setText("业务员");
        tv_order_state.setText("财务销帐状态");
        tv_pay_state.setText("支付状态");
        tv_pay_state.setVisibility(View.GONE);
        orderSearchPara = new OrderSearchPara();
        // With exactly one selectable group user, that user is pre-checked and shown as the
        // spinner label, so the first query is already limited to that salesman.
        if(UserCenterCreator.getUserCenterController().getSelectGoupUserItems().size()==1){
            ((KeyValueEntity) UserCenterCreator.getUserCenterController().getSelectGoupUserItems().get(0)).childChecked = true;
            tv_salesman_search.setText(((KeyValueEntity) UserCenterCreator.getUserCenterController().getSelectGoupUserItems().get(0)).name);
        }

        MultiSelectView salesmanSelector = new MultiSelectView(this);
        // The tag is what onSure and onRest compare to tell the two selectors apart.
        salesmanSelector.setTag("salesmanSelector");
        salesmanSelector.transferData(UserCenterCreator.getUserCenterController().getSelectGoupUserItems());
        tv_salesman_search.setContentView(salesmanSelector);
        salesmanSelector.setResetOrSureListener(this);

        List<KeyValueEntity> orderStatus = new ArrayList<>();
        // Write-off choices: id 0 means not written off by finance and id 1 means written off; the
        // checked ids reach the request as isRemoveAccount.
        KeyValueEntity e1 = new KeyValueEntity(0,"财务未销帐");
        KeyValueEntity e2 = new KeyValueEntity(1,"财务销帐");

        orderStatus.add(e1);
        orderStatus.add(e2);

        MultiSelectView orderStatusSelector = new MultiSelectView(this);
        orderStatusSelector.setTag("writeoff");
        orderStatusSelector.transferData(orderStatus);
        tv_order_state.setContentView(orderStatusSelector);
        orderStatusSelector.setResetOrSureListener(this);

        requestOrderSearch(0);
    }

    private void requestOrderSearch(int pageNo){
        // A fresh search empties the list and blocks load-more until transferPage learns the page
        // count.
        if(pageNo==0){
            orderListAdapter.updataList(null);
            mXListView.setPullLoadEnable(false);
        }
        orderSearchPara.pageNo = pageNo;

        // With a single group user, the salesman filter is forced to that user on every request,
        // overriding any earlier selection.
        if(UserCenterCreator.getUserCenterController().getSelectGoupUserItems().size() == 1){
            orderSearchPara.salesmanIdList = KeyValueEntity.switchToIdsJson(UserCenterCreator.getUserCenterController().getSelectGoupUserItems());
        }
        orderSearchPara.loginCityId = UserCenterCreator.getUserCenterController().getCreditCityType();

        SimpleProgressDialog.show(this);
        OrderCreator.getOrderController().creditOrderList(orderSearchPara, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object data) {
                // Both spinners are stopped on either outcome, because the same request serves
                // refresh and load-more.
                mXListView.stopLoadMore();
                mXListView.stopRefresh();
                BasePageEntity basePage = (BasePageEntity) data;
                transferPage(basePage);
            }

            @Override
            public void onFailed(Object data) {
                mXListView.stopRefresh();
                mXListView.stopLoadMore();
                mXListView.setPullLoadEnable(false);
            }
        });
    }

    @Override
    protected void transferPage(BasePageEntity page) {

        // Page 0 replaces the rows and becomes lastPage; later pages are appended to
        // lastPage.list, so lastPage holds every row loaded so far.
        if (page.currentPage == 0) {
            orderListAdapter.updataList(page.list);
            lastPage = page;
        } else {
            if (lastPage == null) {
                lastPage = page;
            } else {
                lastPage.list.addAll(page.list);
            }
            orderListAdapter.updataList(lastPage.list);
        }
        // Load-more stays on while pages remain: with totalPage 3, pages 0 and 1 enable it and
        // page 2 disables it.
        if (page.currentPage < page.totalPage - 1) {
            mXListView.setPullLoadEnable(true);
        } else {
            mXListView.setPullLoadEnable(false);
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onRefresh() {
        // The bottom bar is hidden on each refresh.
        viewGroupBottom.setVisibility(View.GONE);
        requestOrderSearch(0);
    }

    @Override
    public void onLoadMore() {
        // Increments lastPage.currentPage and then requests that page, so it depends on
        // transferPage having set lastPage earlier.
        requestOrderSearch(++lastPage.currentPage);
    }

    @Override
    public void onRest(MultiSelectView view) {
        if(view.getTag()!=null && view.getTag().equals("salesmanSelector")){
            // The isFrom extra decides the reset: when it is false, the filter falls back to the
            // first group user; when it is true, the salesman filter is cleared to all salesmen.
            if (!getIntent().getBooleanExtra("isFrom", false)) {
                List list = new ArrayList<>();
                list.add(UserCenterCreator.getUserCenterController().getSelectGoupUserItems().get(0));
                orderSearchPara.salesmanIdList = KeyValueEntity.switchToIdsJson(list);
            } else {
                orderSearchPara.salesmanIdList = null;
            }
            requestOrderSearch(0);
            tv_salesman_search.dismissDropDown();
            // The label mirrors that choice: the first user's name, or the generic salesman label
            // when isFrom is set and there are several users.
            if(UserCenterCreator.getUserCenterController().getSelectGoupUserItems().size()==1){
                tv_salesman_search.setText(((KeyValueEntity) UserCenterCreator.getUserCenterController().getSelectGoupUserItems().get(0)).name);
            }else {
                if (!getIntent().getBooleanExtra("isFrom", false)) {
                    tv_salesman_search.setText(((KeyValueEntity) UserCenterCreator.getUserCenterController().getSelectGoupUserItems().get(0)).name);
                } else {
                    tv_salesman_search.setText("业务员");
                }
            }
        }
        if(view.getTag()!=null && view.getTag().equals("writeoff")){
            // Resetting write-off removes that filter so both states are returned.
            orderSearchPara.isRemoveAccount = null;
            requestOrderSearch(0);
            tv_order_state.dismissDropDown();
            tv_order_state.setText("财务销帐状态");
        }
    }

    @Override
    public void onSure(MultiSelectView view, MultiSelectAdapter.CheckDataHelper idsHelper) {
        if(view.getTag()!=null && view.getTag().equals("salesmanSelector")){
            // Confirmed selections are stored as the selector's id JSON; an empty choice puts the
            // default label back in the spinner.
            orderSearchPara.salesmanIdList = idsHelper.idsJson;
            requestOrderSearch(0);
            tv_salesman_search.dismissDropDown();
            tv_salesman_search.setText(StringUtils.isEmpty(idsHelper.names) ? "业务员" : idsHelper.names);
        }
        if(view.getTag()!=null && view.getTag().equals("writeoff")){
            orderSearchPara.isRemoveAccount = idsHelper.idsJson;
            requestOrderSearch(0);
            tv_order_state.dismissDropDown();
            tv_order_state.setText(StringUtils.isEmpty(idsHelper.names) ? "财务销帐状态" : idsHelper.names);
        }
    }

    @Override
    protected String[] provideBroadcastActions() {
        return new String[]{OrderActionConstants.ORDER_SELECT_WHERE_CHANGED};
    }

    @Override
    protected void onReceiveBroadcast(String intentAction, Intent intent) {
        // A change to the order search conditions elsewhere reloads from the first page with the
        // current filters.
        if (intentAction.equals(OrderActionConstants.ORDER_SELECT_WHERE_CHANGED)) {
            requestOrderSearch(0);
        }
    }
}
