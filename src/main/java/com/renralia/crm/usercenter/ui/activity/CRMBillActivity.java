/*
 * Lets the user pick a start and end day, searches the bill list for that range page by page, and
 * exports the results as an .xls file. The two date views feed requestBillList, which turns them
 * into millisecond bounds in the shared startTime and endTime fields, fills the reused mPara
 * request and, on success, hands each page to transferPage to replace or extend pageEntity and the
 * adapter. Refresh and load-more call requestBillList again with page 0 or the next page. Export
 * reads pageEntity.totalRecord and the last mPara, so it relies on a successful search; totals
 * above 10000 are split into 1000-record groups picked from a popup.
 */
package com.renralia.crm.usercenter.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.base.model.entity.KeyValueEntity;
import com.renralia.crm.offer.OfferCreator;
import com.renralia.crm.usercenter.UserCenterCreator;
import com.renralia.crm.usercenter.model.entity.BillEntity;
import com.renralia.crm.usercenter.model.request.SearchBillList;
import com.renralia.crm.usercenter.ui.adapter.BillListAdapter;
import com.renralia.crm.usercenter.ui.adapter.GroupSelectorAdapter;
import com.renralia.crm.view.org.feezu.liuli.timeselector.TimeSelector;
import com.renralia.gtb.customui.PopupSelectWindow;
import com.renralia.gtb.customui.activity.BaseActivity;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.gtb.customui.xlistview.XListView;
import com.renralia.hllbase.base.api.BasePageEntity;
import com.renralia.hllbase.base.utils.DateUtils;
import com.renralia.hllbase.base.utils.StringUtils;
import com.renralia.hllbase.base.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CRMBillActivity extends BaseActivity implements View.OnClickListener,
        XListView.IXListViewListener{
    private XListView xlist_bill;
    private BillListAdapter mbillListAdapter;
    private TextView create_order_start,create_order_end;
    private Button btn_search;
    private LinearLayout result_layout;
    /**
     * Result of the loaded pages: replaced when page 0 arrives, appended to for later pages, and
     * the source of totalRecord for export.
     */
    private BasePageEntity<BillEntity> pageEntity;
    private PopupSelectWindow groupSelector;
    /**
     * One request object reused by every search and export; only pageNo and the two time bounds
     * are written in this class.
     */
    private SearchBillList mPara;
    /**
     * Bounds are kept between searches, so clearing a date view leaves the earlier bound in place
     * rather than removing it.
     */
    private Long startTime;
    private Long endTime;
    @Override
    protected void initView(Bundle savedInstanceState) {
        result_layout= (LinearLayout) findViewById(R.id.result_layout);
        // Results stay hidden until a search succeeds; onSuccess makes them visible again.
        result_layout.setVisibility(View.GONE);
        xlist_bill= (XListView) findViewById(R.id.xlist_bill);
        mbillListAdapter=new BillListAdapter(this);
        xlist_bill.setAdapter(mbillListAdapter);
        // Load-more stays off until a response reports further pages.
        xlist_bill.setPullLoadEnable(false);
        xlist_bill.setXListViewListener(this);

        create_order_start= (TextView) findViewById(R.id.create_order_start);
        create_order_end= (TextView) findViewById(R.id.create_order_end);
        btn_search= (Button) findViewById(R.id.btn_search);
        groupSelector=new PopupSelectWindow(this);
        xlist_bill.setPullLoadEnable(false);
    }

    @Override
    protected void initListener() {
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides old results before a new search that starts at page 0 with the progress
                // dialog shown.
                result_layout.setVisibility(View.GONE);
                requestBillList(0,true);
            }
        });
        create_order_start.setOnClickListener(this);
        create_order_end.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_bill;
    }

    @Override
    public void onClick(View v) {
        // Both date views share this handler; the view id tells the picker callback which view
        // gets the chosen day.
        showDateTimePick(v.getId());
    }
    private void initCustomerSearchPara(){
        if (!StringUtils.isEmpty(create_order_start.getText().toString())) {
            // The day alone is shown, so the time is appended here: the start gets 00:00 and the
            // end 23:59, so picking the same day for both covers that whole day.
            startTime = DateUtils.stringToDate(create_order_start.getText().toString() + " 00:00", "yyyy-MM-dd HH:mm").getTime();
        }
        if (!StringUtils.isEmpty(create_order_end.getText().toString())) {
            endTime = DateUtils.stringToDate(create_order_end.getText().toString() + " 23:59", "yyyy-MM-dd HH:mm").getTime();
        }
        if (startTime != null && endTime != null) {
            if (startTime != null && endTime != null) {
                if (startTime > endTime) {
                    ToastUtils.showToast("起始时间不能大于结束时间");
                    return;
                }
            }
        } else {
            ToastUtils.showToast("填写查询条件");
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    /**
     * 页面右侧点击响应函数
     */
    @Override
    public void onRightClicked() {
//        下载文件
        showSelectDialog();
    }
    public void showSelectDialog() {
        // No search has run yet, or the last search found no records.
        if (pageEntity==null||pageEntity.totalRecord==0){
            ToastUtils.showToast("没有数据可导出或者是未查询操作");
        }else {
            // Up to 10000 records go out in one export request for group 0.
            if (pageEntity.totalRecord<=10000){
                downLoadCustomExport(0);
            }else {
                GroupSelectorAdapter groupSelectorAdapter=new GroupSelectorAdapter(this);
//            分组
                List<KeyValueEntity> list=new ArrayList<KeyValueEntity>();
                // Ceiling division by 1000; for example 25300 records gives 25 remainder 300, so
                // 26 groups numbered 1 to 26.
                int totalLength=pageEntity.totalRecord%1000==0?pageEntity.totalRecord/1000:pageEntity.totalRecord/1000+1;
                for (int i=0;i<totalLength;i++) {
                    int v1=i+1;
                    // Every entry has key 1; only its position in the list tells the groups apart.
                    KeyValueEntity keyValueEntity=new KeyValueEntity(1,"第"+v1+"页");
                    list.add(keyValueEntity);
                }
                groupSelectorAdapter.setData(list);
                groupSelector.show("请选择分组(每页最多1千条客户)",groupSelectorAdapter, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        groupSelector.dismiss();
                        // The zero-based position becomes the export's pageNo, so choosing group 1
                        // asks for page 0.
                        downLoadCustomExport(position);
                    }
                });
            }
        }
    }
    /**
     * Sets the group on mPara, which still holds the last search's range. Without storage write
     * permission it asks for it with request code 4 and the export goes on in
     * onRequestPermissionsResult.
     */
    public void downLoadCustomExport(int position) {
        if (mPara==null){
            mPara.createdTimeEnd=endTime;
            mPara.createdTimeStart=startTime;
        }
        mPara.pageNo=position;
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4);
        } else {
            OfferCreator.getOfferController().quoteExportBillInfo(this,mPara,".xls");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Repeats the export with mPara as left by downLoadCustomExport, pageNo included; the
        // request code is not checked, so any granted result triggers it.
        if (grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
            OfferCreator.getOfferController().quoteExportBillInfo(this,mPara,".xls");
        }else {
            ToastUtils.showToast("打开系统设置,然后打开应用管理,找到crm应用,找到权限管理,把所有权限都打");
        }
    }

    private void showDateTimePick(final int viewId) {
        // The picker's upper limit is the current time, formatted with the same pattern the picker
        // uses.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
        TimeSelector timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {

            @Override
            public void handle(String time) {
                // The picker returns date and time separated by a space; only the date is kept
                // because requestBillList adds the time itself.
                String[] data=time.split(" ");
                if (viewId==R.id.create_order_start){
                    create_order_start.setText(data[0]);
                }
                if (viewId==R.id.create_order_end){
                    create_order_end.setText(data[0]);
                }
            }
        }, "2016-06-01 01:01", now);
        timeSelector.setMode(TimeSelector.MODE.YMD);
        timeSelector.setIsLoop(true);
        timeSelector.show();
    }

    @Override
    public void onLoadMore() {
        // The next request asks for the zero-based page after the kept page's currentPage, which
        // advances only once that page has arrived.
        requestBillList(pageEntity.currentPage + 1, false);
    }

    @Override
    public void onRefresh() {
        requestBillList(0, false);
    }

    /**
     * 查询账单列表
     */
    public void requestBillList(final int currentPage, boolean showDialog) {
        // Reads the date views, checks the range, fills mPara with the page and bounds, then hands
        // it to the controller; the callback updates the list through transferPage.
        if (!StringUtils.isEmpty(create_order_start.getText().toString())) {
            startTime = DateUtils.stringToDate(create_order_start.getText().toString() + " 00:00", "yyyy-MM-dd HH:mm").getTime();
        }
        if (!StringUtils.isEmpty(create_order_end.getText().toString())) {
            endTime = DateUtils.stringToDate(create_order_end.getText().toString() + " 23:59", "yyyy-MM-dd HH:mm").getTime();
        }
        // Both bounds are needed; a start later than the end, such as picking a later start day
        // than end day, stops the search with a toast.
        if (startTime != null && endTime != null) {
            if (startTime != null && endTime != null) {
                if (startTime > endTime) {
                    ToastUtils.showToast("起始时间不能大于结束时间");
                    return;
                }
            }
        } else {
            ToastUtils.showToast("填写查询条件");
            return;
        }
        if (mPara==null){
            // Created on the first valid search and then reused, which is also what export depends
            // on.
            mPara=new SearchBillList();
        }
        mPara.pageNo=currentPage;
        mPara.createdTimeEnd=endTime;
        mPara.createdTimeStart=startTime;
        if (showDialog){
            SimpleProgressDialog.show(this);
        }
        UserCenterCreator.getUserCenterController().searchBillList(mPara, new GtbAPICallBack() {

            @Override
            public void onSuccess(final Object object) {
                result_layout.setVisibility(View.VISIBLE);
                xlist_bill.stopLoadMore();
                xlist_bill.stopRefresh();
                BasePageEntity<BillEntity> tempListPageEntity = (BasePageEntity<BillEntity>) object;

                // currentPage is zero-based: with totalPage 3, a response for page 2 is the last
                // one and turns load-more off.
                if (tempListPageEntity.totalPage == tempListPageEntity.currentPage + 1) {
                    xlist_bill.setPullLoadEnable(false);
                } else {
                    xlist_bill.setPullLoadEnable(true);
                }
                transferPage(tempListPageEntity);
            }

            @Override
            public void onFailed(final Object object) {
                // On failure only the refresh and load indicators stop; the list and pageEntity
                // keep their earlier contents.
                xlist_bill.stopRefresh();
                xlist_bill.stopLoadMore();
            }
        });
    }

    /**
     * Page 0 replaces the adapter data and pageEntity; any other page is added to the kept list,
     * so the adapter always shows every page loaded since the last page 0.
     */
    protected void transferPage(BasePageEntity<BillEntity> tempListPageEntity) {
        if (tempListPageEntity.currentPage == 0) {
            mbillListAdapter.transferData(tempListPageEntity.list);
            pageEntity = tempListPageEntity;
        } else {
            if (pageEntity==null){
                // A later page with no kept result becomes the kept result as it is.
                pageEntity=tempListPageEntity;
            }else {
                pageEntity.list.addAll(tempListPageEntity.list);
                // Advancing currentPage here is what makes the next onLoadMore ask for the page
                // after this one.
                pageEntity.currentPage = tempListPageEntity.currentPage;
            }
            mbillListAdapter.transferData(pageEntity.list);
        }
        // Same end check as in onSuccess: with totalPage 3, pages 0 and 1 keep load-more on and
        // page 2 turns it off.
        if (tempListPageEntity.currentPage < tempListPageEntity.totalPage - 1) {
            xlist_bill.setPullLoadEnable(true);
        } else {
            xlist_bill.setPullLoadEnable(false);
        }
    }
}
