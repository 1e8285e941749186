/*
 * Shows a paged list of CRM pay orders with a filter panel that slides over the list, offering a
 * customer name and start and end dates. initData creates the search parameter and loads page 0.
 * Refresh, the search button and the ORDER_SELECT_WHERE_CHANGED broadcast also restart at page 0,
 * while load-more asks for the next page. On every call, requestOrderSearch copies the filter
 * views into the shared OrderSearchPara, rejects a start date later than the end date and sends
 * the query through the order controller; each returned page goes to the list base class through
 * transferPage. The date fields are filled from a date-picker dialog as yyyy-MM-dd text.
 */
package com.renralia.crm.order.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.order.OrderCreator;
import com.renralia.crm.order.common.OrderActionConstants;
import com.renralia.crm.order.model.request.OrderSearchPara;
import com.renralia.crm.order.ui.adapter.OrderCrmListAdapter;
import com.renralia.crm.view.xlistview.XListViewActivity;
import com.renralia.crm.view.xlistview.XListViewAdapter;
import com.renralia.gtb.customui.contentView.ContentView;
import com.renralia.gtb.customui.dialog.CustomDialogBuilder;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.hllbase.base.api.BasePageEntity;
import com.renralia.hllbase.base.utils.DateUtils;
import com.renralia.hllbase.base.utils.StringUtils;
import com.renralia.hllbase.base.utils.ToastUtils;

/**
 * Crm支付帐单活动
 */
public class CRMPayOrderAcountActivity extends XListViewActivity {
    /**
     * Filter panel that the title bar's right button toggles; it is hidden at start and again
     * whenever a search is launched.
     */
    private LinearLayout ll_search_dialog;
    private boolean isAscend = true;
    /**
     * Its right-hand text supplies the user-name filter, and empty text removes that filter from
     * the request.
     */
    private ContentView customer_app;
    /**
     * Hold the chosen dates as yyyy-MM-dd text, which is parsed again at each search.
     */
    private TextView createdTimeStart, createdTimeEnd;

    /**
     * Created once in initData and reused by every search; each call rewrites pageNo and userName,
     * and rewrites the date bounds only when their text is non-empty.
     */
    private OrderSearchPara orderSearchPara;
    /**
     * Created lazily by getAdapter; requestOrderSearch uses it without a null check, so getAdapter
     * must have run before the first search.
     */
    private OrderCrmListAdapter orderListAdapter;
    @Override
    @SuppressLint("Range")
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ll_search_dialog = (LinearLayout) findViewById(R.id.ll_search_dialog);
        // The panel starts hidden, and onRightClicked is the only way shown to open it.
        ll_search_dialog.setVisibility(View.GONE);
        customer_app= (ContentView) findViewById(R.id.customer_app);
        createdTimeStart= (TextView) findViewById(R.id.createdTimeStart);
        createdTimeEnd= (TextView) findViewById(R.id.createdTimeEnd);
    }

    @Override
    protected XListViewAdapter getAdapter() {
        // Lazy creation means the same adapter instance is returned however often the base class
        // asks.
        if (orderListAdapter == null) {
            orderListAdapter = new OrderCrmListAdapter(this);
        }
        return orderListAdapter;
    }

    @Override
    protected void initSDKTitleBar() {
        mSDKTitleBar.setTitle("CRM支付账单");
        // The right button's clicks arrive in onRightClicked, which toggles the filter panel.
        mSDKTitleBar.setRight("筛选");

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        orderSearchPara = new OrderSearchPara();
        // Page 0 clears the list and starts a fresh query with empty filters.
        requestOrderSearch(0);
    }

    @Override
    protected void initListener() {
        // Tapping the area outside the panel only closes it, without searching.
        findViewById(R.id.ll_other).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_search_dialog.setVisibility(View.GONE);
            }
        });
        // Search closes the panel and restarts from page 0 with the current filter values.
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_search_dialog.setVisibility(View.GONE);
                requestOrderSearch(0);
            }
        });
        // Both date fields open the same picker, which uses the clicked view's id to decide which
        // field receives the date.
        createdTimeEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateTimePick(v.getId());
            }
        });
        createdTimeStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateTimePick(v.getId());
            }
        });
    }
    /*选择日期并填入对应的时间框*/
    private void showDateTimePick(final int viewId) {
        // Builds the picker dialog; the cancel listener is empty, and confirm writes the date into
        // whichever field matches viewId.
        final CustomDialogBuilder builder = new CustomDialogBuilder(this, false);
        builder.content(R.layout.view_date_pick);
        final DatePicker datePicker = (DatePicker) builder.content().findViewById(R.id.date_picker);
        builder.title("选择日期").leftBtn(R.string.cancel_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).rightBtn(R.string.sure_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String year = String.valueOf(datePicker.getYear());
                // DatePicker months are zero-based, so adding one gives the calendar month (0
                // becomes 1).
                String month = String.valueOf(datePicker.getMonth() + 1);
                String day = String.valueOf(datePicker.getDayOfMonth());
                month = addTimeNumZero(month);
                day = addTimeNumZero(day);
                // For example, month 3 and day 7 become "03" and "07", giving the yyyy-MM-dd form
                // that requestOrderSearch parses.
                String date = year + "-" + month + "-" + day;
                if(viewId == R.id.createdTimeStart) {
                    createdTimeStart.setText(date);
                }
                if(viewId == R.id.createdTimeEnd) {
                    createdTimeEnd.setText(date);
                }

            }
        });

        builder.build().show();
    }
    /*不足两位时补零*/
    private String addTimeNumZero(String timeNum) {
        // Parses the text as an integer, so it must be numeric; values below 10 gain a leading
        // zero ("7" becomes "07"), and larger values are returned unchanged.
        return Integer.valueOf(timeNum) < 10 ? "0" + timeNum : timeNum;
    }

    private void requestOrderSearch(int pageNo) {
        // Page 0 means a new search, so the list is emptied and load-more is switched off before
        // the request goes out.
        if(pageNo == 0) {
            orderListAdapter.transferData(null);
            mXListView.setPullLoadEnable(false);
        }

        orderSearchPara.pageNo = pageNo;
        // Empty customer text sends null, so the user-name filter is dropped rather than matched
        // against an empty string.
        if(!"".equals(customer_app.getRightText().toString())){
            orderSearchPara.userName = customer_app.getRightText().toString();
        }else{
            orderSearchPara.userName = null;
        }
        if(!StringUtils.isEmpty(createdTimeStart.getText().toString())) {
            // Converts the picker's yyyy-MM-dd text into epoch milliseconds through DateUtils.
            orderSearchPara.createdTimeStart = DateUtils.stringToDate(createdTimeStart.getText().toString(), "yyyy-MM-dd").getTime();
        }
        if(!StringUtils.isEmpty(createdTimeEnd.getText().toString())) {
            orderSearchPara.createdTimeEnd = DateUtils.stringToDate(createdTimeEnd.getText().toString(), "yyyy-MM-dd").getTime();
        }
        // Both bounds must be set for the comparison; equal dates pass. A start date after the end
        // date shows a toast and returns before any request, so a page-0 call leaves its cleared
        // list empty.
        if(orderSearchPara.createdTimeStart != null && orderSearchPara.createdTimeEnd != null) {
            if(orderSearchPara.createdTimeStart > orderSearchPara.createdTimeEnd) {
                ToastUtils.showToast("起始时间不能大于结束时间");
                return;
            }
        }
        SimpleProgressDialog.show(this);
        OrderCreator.getOrderController().searchCRMPayOrder(orderSearchPara, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object result) {
                // Both loading indicators are stopped whatever page was requested, and the page is
                // then handed to the base class.
                mXListView.stopLoadMore();
                mXListView.stopRefresh();
                BasePageEntity body = (BasePageEntity) result;
                transferPage(body);
                // A page with no rows shows a toast, and this also happens on a load-more page
                // that returns nothing.
                if (body.list.size() == 0) {
                    ToastUtils.showLongToast("未查到代付订单");
                }
            }

            @Override
            public void onFailed(Object errMsg) {
                mXListView.stopRefresh();
                mXListView.stopLoadMore();
                // After a failure, load-more stays disabled, so scrolling does not keep asking for
                // further pages.
                mXListView.setPullLoadEnable(false);
            }
        });
    }
    /**
     * 刷新列表
     */
    @Override
    public void onRefresh() {
        requestOrderSearch(0);
    }

    /**
     * 点击筛选事件
     */
    @Override
    public void onRightClicked() {
        // Toggles the filter panel between hidden and visible.
        if(ll_search_dialog.getVisibility() == View.GONE) {
            ll_search_dialog.setVisibility(View.VISIBLE);
        } else {
            ll_search_dialog.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMore() {
        // Pre-increments the base class's lastPage.currentPage, so after page 0 the next request
        // asks for page 1; the counter stays advanced even if that request fails.
        requestOrderSearch(++lastPage.currentPage);
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_crmpayinfo;
    }
    @Override
    protected String[] provideBroadcastActions() {
        // Only the select-where-changed action is subscribed, and onReceiveBroadcast reruns the
        // search from page 0 when it arrives.
        return new String[]{
                OrderActionConstants.ORDER_SELECT_WHERE_CHANGED,

        };
    }

    @Override
    protected void onReceiveBroadcast(String action, Intent intent) {
        if (action.equals(OrderActionConstants.ORDER_SELECT_WHERE_CHANGED)) {
            requestOrderSearch(0);
        }
    }
}
