/*
 * Shows a paged list of customers from a customer search and lets the user narrow it with city,
 * salesman and member-level dropdowns, export it in chunks of 5000, and move checked customers to
 * another salesman. Every list load goes through requestCustomerSearch, which writes the page
 * number into the shared search parameters and stores the response in pageEntity; export reads
 * that count. The filter callbacks onRest and onSure edit the same parameter object and reload
 * from page 0. Transfers end in a local broadcast that this activity receives and answers with
 * onRefresh, which leaves edit mode and reloads.
 */
package com.renralia.crm.usercenter.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.base.model.entity.KeyValueEntity;
import com.renralia.crm.base.model.entity.SelectorEntity;
import com.renralia.crm.offer.OfferCreator;
import com.renralia.crm.order.common.OrderActionConstants;
import com.renralia.crm.session.common.UserEntityKeeper;
import com.renralia.crm.session.model.entity.UserEntity;
import com.renralia.crm.usercenter.UserCenterCreator;
import com.renralia.crm.usercenter.common.UserCenterActionConstants;
import com.renralia.crm.usercenter.model.entity.CustomerEntity;
import com.renralia.crm.usercenter.model.request.CustomerGetSelectPara;
import com.renralia.crm.usercenter.model.request.CustomerSearchPara;
import com.renralia.crm.usercenter.model.request.TransferCustomerParam;
import com.renralia.crm.usercenter.ui.adapter.CustomerListAdapter;
import com.renralia.crm.usercenter.ui.adapter.GroupSelectorAdapter;
import com.renralia.crm.usercenter.ui.adapter.TransferSelectorAdapter;
import com.renralia.crm.usercenter.ui.fragment.CustomerSelectionFragment;
import com.renralia.crm.view.multiselectview.MultiSelectAdapter;
import com.renralia.crm.view.multiselectview.MultiSelectView;
import com.renralia.crm.view.xlistview.XListViewActivity;
import com.renralia.crm.view.xlistview.XListViewAdapter;
import com.renralia.gtb.customui.PopupSelectWindow;
import com.renralia.gtb.customui.dialog.CustomDialogBuilder;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.gtb.customui.nicespinner.GtbNiceSpinner;
import com.renralia.hllbase.base.LocalBroadcasts;
import com.renralia.hllbase.base.api.BasePageEntity;
import com.renralia.hllbase.base.utils.JsonUtils;
import com.renralia.hllbase.base.utils.StringUtils;
import com.renralia.hllbase.base.utils.ToastUtils;
import com.renralia.hllbase.base.utils.ViewTextUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomerSearchResultActivity extends XListViewActivity implements MultiSelectView.ResetOrSureListener {
    /**
     * Search parameters taken from the user-center controller in initData; selectSearchPara is set
     * to this same object.
     */
    private CustomerSearchPara customerSearchPara;
    private CustomerListAdapter customerListAdapter;
    private PopupSelectWindow groupSelector;
    /**
     * Same object as customerSearchPara, so filter lists and pageNo written here are seen through
     * both fields; search, filter and export all read and write it.
     */
    private CustomerSearchPara selectSearchPara;
    private GtbNiceSpinner tv_city_search, tv_salesman_search, tv_customerType_search;
    private LinearLayout ll_salesman_search, ll_customerType_search, ll_city_search;
    private Button export_btn;
    private LinearLayout viewGroupBottom;
    private CheckBox cb_group_bottom_check;
    private TextView tv_already_check;
    private TextView tv_user_transfer;
    /**
     * Latest page response, or null before the first response and after any page-0 reload;
     * showSelectDialog treats null as nothing to export.
     */
    private BasePageEntity<CustomerEntity> pageEntity;
    /**
     * When false, the select-all checkbox listener ignores its change, so transferCheck can clear
     * the checkbox without unchecking every row.
     */
    private boolean checkedAllClickFlag = true;

    /**
     * Binds the filter bars, dropdowns and transfer bottom bar, gives the member-level dropdown
     * its default label, and makes the export button visible.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        export_btn = (Button) findViewById(R.id.export_btn);
        ll_salesman_search = (LinearLayout) findViewById(R.id.ll_salesman_search);
        ll_customerType_search = (LinearLayout) findViewById(R.id.ll_customerType_search);
        ll_city_search = (LinearLayout) findViewById(R.id.ll_city_search);
        tv_city_search = (GtbNiceSpinner) findViewById(R.id.tv_city_search);
        tv_salesman_search = (GtbNiceSpinner) findViewById(R.id.tv_salesman_search);
        tv_customerType_search = (GtbNiceSpinner) findViewById(R.id.tv_customerType_search);
        tv_customerType_search.setText("会员级别");
        viewGroupBottom = (LinearLayout) findViewById(R.id.transfer_bottom);
        cb_group_bottom_check = (CheckBox) findViewById(R.id.cb_group_bottom_check);
        tv_already_check = (TextView) findViewById(R.id.tv_already_check);
        tv_user_transfer = (TextView) findViewById(R.id.tv_user_transfer);
        groupSelector = new PopupSelectWindow(this);
        export_btn.setVisibility(View.VISIBLE);
    }

    /**
     * Pull-to-refresh leaves edit mode, recounts the selection, restores the transfer label, hides
     * the bottom bar and reloads from page 0.
     */
    @Override
    public void onRefresh() {
        customerListAdapter.setEditable(false);
        transferCheck();
        mSDKTitleBar.setRight2("转移");
        viewGroupBottom.setVisibility(View.GONE);
        requestCustomerSearch(0);
    }

    /**
     * The page counter is raised before the call, so if it is 0 the request asks for page 1.
     */
    @Override
    public void onLoadMore() {
        requestCustomerSearch(++lastPage.currentPage);
    }

    /**
     * Creates the adapter once and returns the same instance later; the other methods use
     * customerListAdapter directly and need it to exist already.
     */
    @Override
    protected XListViewAdapter getAdapter() {
        if (customerListAdapter == null) {
            customerListAdapter = new CustomerListAdapter(this);
        }
        return customerListAdapter;
    }

    /**
     * The right button opens the filter sheet (onRightClicked), and the second right button
     * switches edit mode for transfer (onRight2Clicked).
     */
    @Override
    protected void initSDKTitleBar() {
        super.initSDKTitleBar();
        mSDKTitleBar.setTitle("搜索结果");
        mSDKTitleBar.setRight2("转移");
        mSDKTitleBar.setRight("筛选");
    }

    @Override
    protected void initListener() {
        // Each row check recounts the selection so the select-all box and the selected-count label
        // stay current.
        customerListAdapter.setItemCheckListener(new CustomerListAdapter.ItemCheckListener() {
            @Override
            public void onItemCheck(int pos, boolean isCheckedAll) {
                transferCheck();
            }
        });
        tv_user_transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A user of type 9 goes to the group user manager with the checked customers; any
                // other user picks a receiver from a list fetched by requestGetReceiver.
                UserEntity userEntity = UserEntityKeeper.readAccessToken();
                if (userEntity.getType() != null && 9 == userEntity.getType().intValue()) {
                    UserCenterCreator.getUserCenterFlow().enterGroupUserManager(CustomerSearchResultActivity.this,
                            UserCenterActionConstants.USER_CENTER_GROUP_SELECT_TRANSFER, customerListAdapter.getCheckedData());
                } else {
                    requestGetReceiver();
                }
            }
        });
        export_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectDialog();
            }
        });
        // Tapping anywhere on a filter bar opens its dropdown as if the spinner itself were
        // touched.
        ll_salesman_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_salesman_search.performOnTouchEvent();
            }
        });
        ll_customerType_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_customerType_search.performOnTouchEvent();
            }
        });

        ll_city_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_city_search.performOnTouchEvent();
            }
        });
        // Checking or unchecking select-all applies to every row, unless transferCheck is changing
        // the box itself.
        cb_group_bottom_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (checkedAllClickFlag) customerListAdapter.setCheckAll(isChecked);
            }
        });
    }

    /**
     * Splits the last result's total into export groups of at most 5000 and lets the user pick
     * one; the chosen zero-based position becomes the export page number.
     */
    public void showSelectDialog() {
        if (pageEntity == null) {
            ToastUtils.showToast("没有数据可导出");
            return;
        }
        GroupSelectorAdapter adapter = new GroupSelectorAdapter(this);
        List<KeyValueEntity> list = new ArrayList<KeyValueEntity>();
        int page;
        // Rounds up: 12001 records gives 12001 / 5000 = 2 with a remainder, so 3 groups; 10000
        // gives exactly 2; 0 gives an empty list.
        if (pageEntity.totalRecord % 5000 == 0) {
            page = pageEntity.totalRecord / 5000;
        } else {
            page = pageEntity.totalRecord / 5000 + 1;
        }
        int i = 0;
        // The counter is raised before use, so labels run from 1 to page while the click position
        // still starts at 0.
        while (i < page) {
            i++;
            list.add(new KeyValueEntity(1, "第" + i + "页"));
        }
        adapter.setData(list);
        groupSelector.show("请选择分组(每页最多5千条客户)", adapter, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                groupSelector.dismiss();
                downLoadCustomExport(position);
            }
        });
    }
    /**
     * pageNo is written before the permission check so the export started after a grant in
     * onRequestPermissionsResult uses the chosen group.
     */
    public void downLoadCustomExport(int pageNo){
        selectSearchPara.pageNo = pageNo;
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Without storage write permission the export waits for the user's answer; 4 is the
            // request code passed to the system.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    4);
        }

        else OfferCreator.getOfferController().quoteExportCustomInfo(this,selectSearchPara,".xls");
    }
    /**
     * Any grant in the first result entry starts the export with the pageNo stored earlier;
     * otherwise a toast tells the user to grant the app's permissions in system settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            OfferCreator.getOfferController().quoteExportCustomInfo(this,selectSearchPara,".xls");
        }else {
            ToastUtils.showToast("打开系统设置,然后打开应用管理,找到crm应用,找到权限管理,把所有权限都打");
        }
    }
    /**
     * Reset from a filter dropdown: the view's tag picks the filter, which is cleared to null, the
     * list reloads from page 0 and the label returns to its default.
     */
    @Override
    public void onRest(MultiSelectView view) {
        // Tags are the strings set in initData; each view has one tag, so at most one branch runs
        // per call.
        if (view.getTag() != null && view.getTag().equals("cityView")) {
            selectSearchPara.cityIdList = null;
            requestCustomerSearch(0);
            tv_city_search.dismissDropDown();
            tv_city_search.setText("城市");
        }
        if (view.getTag() != null && view.getTag().equals("salesManView")) {
            selectSearchPara.salesmanIdList = null;
            requestCustomerSearch(0);
            tv_salesman_search.dismissDropDown();
            tv_salesman_search.setText("业务员");
        }
        if (view.getTag() != null && view.getTag().equals("levelView")) {
            selectSearchPara.levelList = null;
            requestCustomerSearch(0);
            tv_customerType_search.dismissDropDown();
            tv_customerType_search.setText("会员级别");
        }
    }

    /**
     * Confirm from a filter dropdown: stores the chosen ids as JSON in the matching filter,
     * reloads from page 0 and shows the chosen names, or the default label when none are chosen.
     */
    @Override
    public void onSure(MultiSelectView view, MultiSelectAdapter.CheckDataHelper helper) {
        if (view.getTag() != null && view.getTag().equals("cityView")) {
            selectSearchPara.cityIdList = helper.idsJson;
            requestCustomerSearch(0);
            tv_city_search.dismissDropDown();
            tv_city_search.setText(StringUtils.isEmpty(helper.names) ? "城市" : helper.names);
        }
        if (view.getTag() != null && view.getTag().equals("salesManView")) {
            selectSearchPara.salesmanIdList = helper.idsJson;
            requestCustomerSearch(0);
            tv_salesman_search.dismissDropDown();
            tv_salesman_search.setText(StringUtils.isEmpty(helper.names) ? "业务员" : helper.names);
        }
        if (view.getTag() != null && view.getTag().equals("levelView")) {
            selectSearchPara.levelList = helper.idsJson;
            requestCustomerSearch(0);
            tv_customerType_search.dismissDropDown();
            tv_customerType_search.setText(StringUtils.isEmpty(helper.names) ? "会员级别" : helper.names);
        }
    }

    /**
     * Takes the current search parameters and filter options from the user-center controller,
     * builds one multi-select view for each of city, salesman and member level, and then runs the
     * first search.
     */
    @Override
    protected void initData(Bundle data) {
        customerSearchPara = UserCenterCreator.getUserCenterController().getCurrentCustomerSearchPara();
        selectSearchPara = customerSearchPara;
        SelectorEntity selectorEntity = UserCenterCreator.getUserCenterController().getCurrentSelectorEntity();
        MultiSelectView cityView = new MultiSelectView(this);
        // These tag strings must match the ones tested in onRest and onSure, or confirms and
        // resets from this dropdown are ignored.
        cityView.setTag("cityView");
        cityView.transferData(selectorEntity.city);
        tv_city_search.setContentView(cityView);
        cityView.setResetOrSureListener(this);
        MultiSelectView salesManView = new MultiSelectView(this);
        salesManView.setTag("salesManView");
        salesManView.transferData(selectorEntity.salesman);
        tv_salesman_search.setContentView(salesManView);
        salesManView.setResetOrSureListener(this);
        MultiSelectView levelView = new MultiSelectView(this);
        levelView.setTag("levelView");
        levelView.transferData(selectorEntity.level);
        tv_customerType_search.setContentView(levelView);
        levelView.setResetOrSureListener(this);
        requestCustomerSearch(0);

    }

    /**
     * Calls finish after the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Loads one page of results; page 0 first empties the list and drops pageEntity so a fresh
     * search never mixes with old rows or an old export count.
     */
    private void requestCustomerSearch(final int pageNo) {
        if (pageNo == 0) {
            customerListAdapter.transferData(null);
            pageEntity = null;
        }
        selectSearchPara.pageNo = pageNo;
        SimpleProgressDialog.show(this);
        UserCenterCreator.getUserCenterController().searchCustomer(selectSearchPara, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object result) {
                // Both loading indicators are stopped, whether the call was a refresh or a
                // load-more.
                mXListView.stopLoadMore();
                mXListView.stopRefresh();
                BasePageEntity<CustomerEntity> pageEntity = (BasePageEntity<CustomerEntity>) result;
                CustomerSearchResultActivity.this.pageEntity = pageEntity;
                // The title shows the server's total record count, not the number of rows loaded
                // so far.
                mSDKTitleBar.setTitle(String.format("搜索客户(%d)", pageEntity.totalRecord));
                transferPage(pageEntity);

            }

            @Override
            public void onFailed(Object result) {
                mXListView.stopRefresh();
                mXListView.stopLoadMore();
                // After a failure pull-to-load-more is turned off.
                mXListView.setPullLoadEnable(false);
            }
        });
    }

    @Override
    public void onRightClicked() {
        CustomerSelectionFragment filterFragment = new CustomerSelectionFragment();
        filterFragment.show(getSupportFragmentManager(), "CustomerSelectionFragment");
    }

    /**
     * setEditable() changes the adapter's edit state; the button label and bottom bar then follow
     * whatever isEditable() reports.
     */
    @Override
    public void onRight2Clicked() {
        customerListAdapter.setEditable();
        if (customerListAdapter.isEditable()) {
            mSDKTitleBar.setRight2("完成");
            viewGroupBottom.setVisibility(View.VISIBLE);
        } else {
            mSDKTitleBar.setRight2("转移");
            viewGroupBottom.setVisibility(View.GONE);
        }
    }

    /**
     * @Description:转移按钮选中状态以及全选状态修改
     */
    private void transferCheck() {
        int size = customerListAdapter.getCheckedSize();
        // size != 0 keeps an empty list from showing select-all as checked; when every row is
        // checked, setting the box to true also runs the listener, which checks all rows again.
        if (size != 0 && customerListAdapter.getCount() == size) cb_group_bottom_check.setChecked(true);
        else {
            // The flag is dropped around setChecked(false) so a partial selection clears the box
            // without the listener unchecking every row.
            checkedAllClickFlag = false;
            cb_group_bottom_check.setChecked(false);
            checkedAllClickFlag = true;
        }
        ViewTextUtils.setText(tv_already_check, size, "已选(%s)");
    }

    /**
     * @Description:获取城市、业务员和会员级别的数据
     */
    private void requestCustomerGetSelect() {
        SimpleProgressDialog.show(this);
        CustomerGetSelectPara customerGetSelectPara = new CustomerGetSelectPara();
        customerGetSelectPara.type = 3;
        UserCenterCreator.getUserCenterController().customerGetSelect(customerGetSelectPara, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object result) {
                SelectorEntity selectorEntity = UserCenterCreator.getUserCenterController().getCurrentSelectorEntity();
                MultiSelectView cityView = new MultiSelectView(CustomerSearchResultActivity.this);
                cityView.setTag("cityView");
                cityView.transferData(selectorEntity.city);
                tv_city_search.setContentView(cityView);
                cityView.setResetOrSureListener(CustomerSearchResultActivity.this);
                MultiSelectView salesManView = new MultiSelectView(CustomerSearchResultActivity.this);
                salesManView.setTag("salesManView");
                salesManView.transferData(selectorEntity.salesman);
                tv_salesman_search.setContentView(salesManView);
                salesManView.setResetOrSureListener(CustomerSearchResultActivity.this);
                MultiSelectView levelView = new MultiSelectView(CustomerSearchResultActivity.this);
                levelView.setTag("levelView");
                levelView.transferData(selectorEntity.level);
                tv_customerType_search.setContentView(levelView);
                levelView.setResetOrSureListener(CustomerSearchResultActivity.this);
            }
        });
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_customer_search;
    }

    /**
     * The two local broadcasts handled in onReceiveBroadcast.
     */
    @Override
    protected String[] provideBroadcastActions() {
        return new String[]{OrderActionConstants.ORDER_SELECT_WHERE_CHANGED, UserCenterActionConstants.CUSTOMER_TRANSFER_SUCCESS};
    }

    @Override
    protected void onReceiveBroadcast(String action, Intent intent) {
        // After a filter change elsewhere, labels are rebuilt from the selector entity's current
        // selections, falling back to defaults when empty, and the list reloads from page 0.
        if (action.equals(OrderActionConstants.ORDER_SELECT_WHERE_CHANGED)) {
            SelectorEntity selectorEntity = UserCenterCreator.getUserCenterController().getCurrentSelectorEntity();
            tv_city_search.setText(StringUtils.isEmpty(SelectorEntity.getSelectString(selectorEntity.city)) ? "城市" : SelectorEntity.getSelectString(selectorEntity.city));
            tv_salesman_search.setText(StringUtils.isEmpty(SelectorEntity.getSelectString(selectorEntity.salesman)) ? "业务员" : SelectorEntity.getSelectString(selectorEntity.salesman));
            tv_customerType_search.setText(StringUtils.isEmpty(SelectorEntity.getSelectString(selectorEntity.level)) ? "会员级别" : SelectorEntity.getSelectString(selectorEntity.level));
            requestCustomerSearch(0);
        }
        // Sent by requestCustomerTransfer on success; the refresh leaves edit mode and reloads so
        // transferred customers drop out of the list.
        if (action.equals(UserCenterActionConstants.CUSTOMER_TRANSFER_SUCCESS)) {
            onRefresh();
        }
    }

    /**
     * @Description:获取客户接受人
     */
    private void requestGetReceiver() {
        // On success the result is read as the list of possible receivers and shown in the
        // transfer dialog.
        SimpleProgressDialog.show(this);
        UserCenterCreator.getUserCenterController().getCustomerReceiver(new GtbAPICallBack() {
            @Override
            public void onSuccess(Object result) {
                List<KeyValueEntity> keyValueEntities = (List<KeyValueEntity>) result;
                transferDialog(keyValueEntities);
            }
        });
    }

    /**
     * @param keyValueEntities 可选的接受人
     * @Description:显示接受列表的对话框
     */
    private void transferDialog(List<KeyValueEntity> keyValueEntities) {
        // Cancel closes the dialog with no action; confirm sends the id of the receiver checked in
        // the list.
        final TransferSelectorAdapter transferSelectorAdapter = new TransferSelectorAdapter(this);
        transferSelectorAdapter.transferData(keyValueEntities);
        new CustomDialogBuilder(this).listContent(transferSelectorAdapter).leftBtn("取消", null).rightBtn("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestCustomerTransfer(transferSelectorAdapter.getCheckData().id);
            }
        }).build().show();
    }

    /**
     * @param accepter 接受者
     * @Description:客户转移请求
     */
    private void requestCustomerTransfer(Integer accepter) {
        // Sends the ids of the checked customers and the receiver's id; with no checked customers
        // nothing is sent.
        TransferCustomerParam transferCustomerParam = new TransferCustomerParam();
        List<CustomerEntity> customerEntities = customerListAdapter.getCheckedData();
        List<Integer> ids = new ArrayList<Integer>();
        for (CustomerEntity entity : customerEntities) {
            ids.add(entity.id);
        }
        if (ids.size() == 0) return;
        // The ids are sent as one JSON array string, for example [12,15].
        transferCustomerParam.customerIds = JsonUtils.parseObj2Json(ids).toString();
        transferCustomerParam.salesmanId = accepter;
        SimpleProgressDialog.show(this);
        UserCenterCreator.getUserCenterController().customerTransfer(transferCustomerParam, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object result) {
                ToastUtils.showToast("转移成功");
                // Success is broadcast instead of refreshing here, so this activity and any other
                // receiver of the action can update.
                LocalBroadcasts.sendLocalBroadcast(UserCenterActionConstants.CUSTOMER_TRANSFER_SUCCESS);
            }

            @Override
            public void onFailed(Object result) {
                super.onFailed(result);
            }
        });
    }
}
