/*
 * Shows a paged, sortable list of orders matching the search criteria held by the order
 * controller, and lets the user narrow it with three multi-select dropdowns (salesman, order
 * state, pay state). Every change of sort, filter or criteria writes into the shared
 * orderSearchPara and restarts the search at page 0, while load-more asks for the next page.
 * Filter options arrive from a separate request that must succeed before the dropdowns get content
 * views. Broadcasts trigger a quote export in PDF or Excel, which first makes sure storage write
 * permission is granted.
 */
package com.renralia.crm.order.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;

import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.base.model.entity.SelectorEntity;
import com.renralia.crm.offer.OfferCreator;
import com.renralia.crm.offer.model.request.QuoteByOrderNoPara;
import com.renralia.crm.order.OrderCreator;
import com.renralia.crm.order.common.OrderActionConstants;
import com.renralia.crm.order.model.request.GetOrderSelectPara;
import com.renralia.crm.order.model.request.OrderSearchPara;
import com.renralia.crm.order.ui.adapter.OrderListAdapter;
import com.renralia.crm.order.ui.fragment.OrderSelectionFragment;
import com.renralia.crm.utils.Dictionary;
import com.renralia.crm.view.multiselectview.MultiSelectAdapter;
import com.renralia.crm.view.multiselectview.MultiSelectView;
import com.renralia.crm.view.xlistview.XListViewActivity;
import com.renralia.crm.view.xlistview.XListViewAdapter;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.gtb.customui.nicespinner.GtbNiceSpinner;
import com.renralia.hllbase.base.api.BasePageEntity;
import com.renralia.hllbase.base.utils.StringUtils;
import com.renralia.hllbase.base.utils.ToastUtils;

public class OrderSearchResultActivity extends XListViewActivity implements MultiSelectView.ResetOrSureListener {

    /**
     * Labels shown on the second title-bar button; they track isAscend, which requestOrderSearch
     * maps to the numeric sort field.
     */
    private static final String SORT_ASCEND = "升序";
    private static final String SORT_DESCEND = "降序";

    /**
     * These spinners are bound to the layout's tv_city_search, tv_salesman_search and
     * tv_customerType_search views, in that order, so each field name does not match its view id.
     */
    private GtbNiceSpinner tv_salesman_search, tv_order_state, tv_pay_state;
    private LinearLayout viewGroupBottom;

    private OrderSearchPara orderSearchPara;
    private OrderListAdapter orderListAdapter;

    /**
     * Sort direction sent with every search: true sends sort 0, false sends sort 1.
     */
    private boolean isAscend = true;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The layout is activity_customer_search, so the spinners reuse its view ids.
        tv_salesman_search = (GtbNiceSpinner) findViewById(R.id.tv_city_search);
        tv_order_state = (GtbNiceSpinner) findViewById(R.id.tv_salesman_search);
        tv_pay_state = (GtbNiceSpinner) findViewById(R.id.tv_customerType_search);
        viewGroupBottom = (LinearLayout) findViewById(R.id.transfer_bottom);
         }


    @Override
    protected void initListener() {
    }

    @Override
    protected XListViewAdapter getAdapter() {
        // Created lazily and kept, so requestOrderSearch and the base list work on the same
        // adapter instance.
        if (orderListAdapter == null) {
            orderListAdapter = new OrderListAdapter(this);
        }
        return orderListAdapter;
    }

    @Override
    protected void initSDKTitleBar() {
        // Resets the sort to ascending so that the flag matches the button label set just below.
        isAscend = true;
        mSDKTitleBar.setTitle("查询结果");
        mSDKTitleBar.setRight2(SORT_ASCEND);
        mSDKTitleBar.setRight("筛选");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tv_salesman_search.setText("业务员");
        tv_order_state.setText("订单状态");
        tv_pay_state.setText("支付状态");
        // Must be assigned before requestOrderSearch runs, because that method writes the page
        // number and sort into this object.
        orderSearchPara = OrderCreator.getOrderController().getCurrentOrderSearchPara();

        //请求筛选项数据
        requestGetSelect();

        requestOrderSearch(0);
    }

    /**
     * Page 0 means a fresh search: the list is emptied and load-more is turned off before the
     * request. Rendering the returned page and any later paging state is left to transferPage in
     * the base class. Both success and failure stop the refresh and load-more indicators, and
     * failure also turns load-more off.
     */
    private void requestOrderSearch(final int page) {
        if (page == 0) {
            orderListAdapter.transferData(null);
            mXListView.setPullLoadEnable(false);
        }
        orderSearchPara.pageNo = page;
        if (isAscend) {
            orderSearchPara.sort = 0;
        } else {
            orderSearchPara.sort = 1;
        }
        SimpleProgressDialog.show(this);
        OrderCreator.getOrderController().searchOrder(orderSearchPara, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object result) {
                mXListView.stopLoadMore();
                mXListView.stopRefresh();
                // The controller returns a paged entity, and the cast assumes that type.
                BasePageEntity data = (BasePageEntity) result;
                transferPage(data);
            }

            @Override
            public void onFailed(Object object) {
                mXListView.stopRefresh();
                mXListView.stopLoadMore();
                mXListView.setPullLoadEnable(false);
            }
        });
    }

    /**
     * Options are read from the controller's current selector entity rather than from the callback
     * result. Each dropdown gets a tagged MultiSelectView, and onRest and onSure tell the three
     * apart only by these tag strings. Only onSuccess is handled, so the dropdowns stay without
     * content until this request succeeds.
     */
    private void requestGetSelect() {
        GetOrderSelectPara selectPara = new GetOrderSelectPara();
        OrderCreator.getOrderController().orderGetSelect(selectPara, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object result) {
                SelectorEntity selectorEntity = OrderCreator.getOrderController().getCurrentSelectorEntity();
                MultiSelectView multiSelectViewSalesman = new MultiSelectView(OrderSearchResultActivity.this);
                multiSelectViewSalesman.setTag("salesmanSelector");
                multiSelectViewSalesman.transferData(selectorEntity.salesman);
                tv_salesman_search.setContentView(multiSelectViewSalesman);
                multiSelectViewSalesman.setResetOrSureListener(OrderSearchResultActivity.this);

                MultiSelectView multiSelectViewOrderStatus = new MultiSelectView(OrderSearchResultActivity.this);
                multiSelectViewOrderStatus.setTag("orderStatusSelector");
                multiSelectViewOrderStatus.transferData(selectorEntity.orderState);
                tv_order_state.setContentView(multiSelectViewOrderStatus);
                multiSelectViewOrderStatus.setResetOrSureListener(OrderSearchResultActivity.this);

                MultiSelectView multiSelectViewPayStatus = new MultiSelectView(OrderSearchResultActivity.this);
                multiSelectViewPayStatus.setTag("payStatusSelector");
                multiSelectViewPayStatus.transferData(selectorEntity.orderPayState);
                tv_pay_state.setContentView(multiSelectViewPayStatus);
                multiSelectViewPayStatus.setResetOrSureListener(OrderSearchResultActivity.this);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Hides the bottom bar before reloading from the first page.
        viewGroupBottom.setVisibility(View.GONE);
        requestOrderSearch(0);
    }

    @Override
    public void onRightClicked() {
        // Opens the criteria fragment; new criteria come back through the
        // ORDER_SELECT_WHERE_CHANGED broadcast handled in onReceiveBroadcast.
        new OrderSelectionFragment().show(getSupportFragmentManager(), "OrderSelectionFragment");
    }

    @Override
    public void onRight2Clicked() {
        // Flips the direction and its label together, then reloads from page 0 so the list is not
        // a mix of both orders.
        if (isAscend) {
            isAscend = false;
            mSDKTitleBar.setRight2(SORT_DESCEND);
        } else {
            isAscend = true;
            mSDKTitleBar.setRight2(SORT_ASCEND);
        }
        requestOrderSearch(0);
    }

    @Override
    public void onLoadMore() {
        // The pre-increment stores the next page in lastPage and sends it, so a currentPage of 2
        // requests page 3.
        requestOrderSearch(++lastPage.currentPage);
    }

    /**
     * Each tag clears only its own filter list to null, which drops that criterion from the
     * search. It then reloads from page 0, closes the dropdown and puts the placeholder label
     * back.
     */
    @Override
    public void onRest(MultiSelectView multiSelectView) {
        if (multiSelectView.getTag() != null && multiSelectView.getTag().equals("salesmanSelector")) {
            orderSearchPara.salesmanIdList = null;
            requestOrderSearch(0);
            tv_salesman_search.dismissDropDown();
            tv_salesman_search.setText("业务员");
        }
        if (multiSelectView.getTag() != null && multiSelectView.getTag().equals("orderStatusSelector")) {
            orderSearchPara.stateList = null;
            requestOrderSearch(0);
            tv_order_state.dismissDropDown();
            tv_order_state.setText("订单状态");
        }
        if (multiSelectView.getTag() != null && multiSelectView.getTag().equals("payStatusSelector")) {
            orderSearchPara.payStateList = null;
            requestOrderSearch(0);
            tv_pay_state.dismissDropDown();
            tv_pay_state.setText("支付状态");
        }
    }

    /**
     * Stores the chosen ids as a JSON string in the matching filter list and reloads from page 0.
     * When no names are selected, the spinner shows its placeholder instead of an empty label.
     */
    @Override
    public void onSure(MultiSelectView multiSelectView, MultiSelectAdapter.CheckDataHelper checkDataHelper) {
        if (multiSelectView.getTag() != null && multiSelectView.getTag().equals("salesmanSelector")) {
            orderSearchPara.salesmanIdList = checkDataHelper.idsJson;
            requestOrderSearch(0);
            tv_salesman_search.dismissDropDown();
            tv_salesman_search.setText(StringUtils.isEmpty(checkDataHelper.names) ? "业务员" : checkDataHelper.names);
        }
        if (multiSelectView.getTag() != null && multiSelectView.getTag().equals("orderStatusSelector")) {
            orderSearchPara.stateList = checkDataHelper.idsJson;
            requestOrderSearch(0);
            tv_order_state.dismissDropDown();
            tv_order_state.setText(StringUtils.isEmpty(checkDataHelper.names) ? "订单状态" : checkDataHelper.names);

        }
        if (multiSelectView.getTag() != null && multiSelectView.getTag().equals("payStatusSelector")) {
            orderSearchPara.payStateList = checkDataHelper.idsJson;
            requestOrderSearch(0);
            tv_pay_state.dismissDropDown();
            tv_pay_state.setText(StringUtils.isEmpty(checkDataHelper.names) ? "支付状态" : checkDataHelper.names);
        }
    }

    /**
     * Exports the quote for the controller's current order, using its cartNumber as the order
     * number and the given suffix as the file format.
     */
    private void onQuoteOrder(String suffix) {
        QuoteByOrderNoPara para = new QuoteByOrderNoPara();
        para.orderNo = OrderCreator.getOrderController().getCurrentOrderEntity().cartNumber;
        OfferCreator.getOfferController().quoteExportByOrderNo(this, para, suffix);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked. Codes 3 and 4 are the ones sent from
        // onReceiveBroadcast for PDF and Excel. A denied or empty result shows the settings hint
        // whatever the request code.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 3) {    //PDF down Granted
                onQuoteOrder(Dictionary.SUFFIX_PDF.getDesc());
            } else if (requestCode == 4) {     //EXCEL down Granted
                onQuoteOrder(Dictionary.SUFFIX_EXCEL.getDesc());
            }
        } else {
            ToastUtils.showToast("打开系统设置,然后打开应用管理,找到crm应用,找到权限管理,把所有权限都打");
        }
    }

    @Override
    protected String[] provideBroadcastActions() {
        // The two download actions start an export, and the third reruns the search after the
        // criteria change.
        return new String[]{"downLoad_crm_pdf", "downLoad_crm_xls", OrderActionConstants.ORDER_SELECT_WHERE_CHANGED};
    }

    @Override
    protected void onReceiveBroadcast(String action, Intent intent) {
        if (action.equals("downLoad_crm_pdf")) {
            // When permission is missing, the export is deferred: it runs from
            // onRequestPermissionsResult under request code 3 (PDF here, 4 for Excel below).
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // 申请WRITE_EXTERNAL_STORAGE权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
            } else {
                onQuoteOrder(Dictionary.SUFFIX_PDF.getDesc());
            }
        } else if (action.equals("downLoad_crm_xls")) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // 申请WRITE_EXTERNAL_STORAGE权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4);
            } else {
                onQuoteOrder(Dictionary.SUFFIX_EXCEL.getDesc());
            }
        } else if (action.equals(OrderActionConstants.ORDER_SELECT_WHERE_CHANGED)) {
            // Reruns from page 0 with the current orderSearchPara.
            requestOrderSearch(0);
        }
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_customer_search;
    }


}
