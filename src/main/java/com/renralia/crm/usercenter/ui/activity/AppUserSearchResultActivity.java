/*
 * Shows a paged list of app users that match the search parameters held by the user-center
 * controller, with three dropdown multi-select filters and an edit mode for picking users to
 * transfer. initData takes the shared SearchAppUserListPara, loads the filter options and requests
 * page 0. Each filter confirm or reset, each refresh and each where-changed broadcast changes or
 * reuses that object and starts again from page 0, while load-more asks for the next page. In edit
 * mode, transferCheck keeps item checks and the select-all box in step, and the transfer button
 * hands the checked users to the controller before opening the group user manager.
 */
package com.renralia.crm.usercenter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.base.model.entity.SelectorEntity;
import com.renralia.crm.order.common.OrderActionConstants;
import com.renralia.crm.usercenter.UserCenterCreator;
import com.renralia.crm.usercenter.common.UserCenterActionConstants;
import com.renralia.crm.usercenter.model.request.CustomerGetSelectPara;
import com.renralia.crm.usercenter.model.request.SearchAppUserListPara;
import com.renralia.crm.usercenter.ui.adapter.AppUserListAdapter;
import com.renralia.crm.usercenter.ui.fragment.AppUserSelectionFragment;
import com.renralia.crm.view.multiselectview.MultiSelectAdapter;
import com.renralia.crm.view.multiselectview.MultiSelectView;
import com.renralia.crm.view.xlistview.XListViewActivity;
import com.renralia.crm.view.xlistview.XListViewAdapter;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.gtb.customui.nicespinner.GtbNiceSpinner;
import com.renralia.hllbase.base.api.BasePageEntity;
import com.renralia.hllbase.base.utils.StringUtils;
import com.renralia.hllbase.base.utils.ViewTextUtils;

public class AppUserSearchResultActivity extends XListViewActivity implements MultiSelectView.ResetOrSureListener {
    private GtbNiceSpinner tv_city_search;
    private GtbNiceSpinner tv_salesman_search;
    private GtbNiceSpinner tv_customerType_search;
    private LinearLayout viewGroupBottom;
    private CheckBox cb_group_bottom_check;
    private TextView tv_already_check;
    private TextView tv_user_transfer;

    /**
     * Search parameters taken from the controller in initData; the filter callbacks write their id
     * lists into this object, and requestAppUserSearch sets its pageNo before each call.
     */
    private SearchAppUserListPara selectSearchPara;
    /**
     * Guard for the select-all listener: transferCheck sets it false while it unchecks the box in
     * code, so that the uncheck does not reach setCheckAll(false) and wipe the user's partial
     * selection.
     */
    private boolean checkedAllClickFlag = true;
    /**
     * Created lazily by getAdapter; initListener, onRefresh and requestAppUserSearch dereference
     * it, so getAdapter must have run before any of them.
     */
    private AppUserListAdapter appUserListAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tv_city_search = (GtbNiceSpinner) findViewById(R.id.tv_city_search);
        tv_salesman_search = (GtbNiceSpinner) findViewById(R.id.tv_salesman_search);
        tv_customerType_search = (GtbNiceSpinner) findViewById(R.id.tv_customerType_search);

        viewGroupBottom = (LinearLayout) findViewById(R.id.transfer_bottom);
        cb_group_bottom_check = (CheckBox) findViewById(R.id.cb_group_bottom_check);
        tv_already_check = (TextView) findViewById(R.id.tv_already_check);
        tv_user_transfer = (TextView) findViewById(R.id.tv_user_transfer);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh leaves edit mode: checks are recounted, the title button goes back to
        // its default label and the bottom bar is hidden before the first page is reloaded.
        appUserListAdapter.setEditable(false);
        transferCheck();
        mSDKTitleBar.setRight2("转移");
        viewGroupBottom.setVisibility(View.GONE);
        requestAppUserSearch(0);
    }

    @Override
    public void onLoadMore() {
        // Pre-increments the base class page counter, so with currentPage at 2 the request asks
        // for page 3 and the counter already reads 3.
        requestAppUserSearch(++lastPage.currentPage);
    }

    @Override
    protected XListViewAdapter getAdapter() {
        // Lazy creation keeps a single adapter instance however often the base class asks for it.
        if (appUserListAdapter == null) {
            appUserListAdapter = new AppUserListAdapter(this);
        }
        return appUserListAdapter;
    }

    @Override
    protected void initSDKTitleBar() {
        mSDKTitleBar.setRight2("转移");
    }

    @Override
    protected void initListener() {
        appUserListAdapter.setItemCheckListener(new AppUserListAdapter.ItemCheckListener() {
            @Override
            public void onItemCheck(int position, boolean isCheck) {
                transferCheck();
            }
        });
        cb_group_bottom_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only user taps reach setCheckAll; unchecks made in code by transferCheck arrive
                // while the flag is false and are ignored.
                if (checkedAllClickFlag) {
                    appUserListAdapter.setCheckAll(isChecked);
                }
            }
        });
        tv_user_transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checked users are stored in the controller; AppUserTransferListActivity
                // reads this list back through getCurrentAppUserEntityList and closes if it is
                // empty.
                UserCenterCreator.getUserCenterController().setCurrentAppUserEntityList(appUserListAdapter.getCheckedData());
                UserCenterCreator.getUserCenterFlow().enterGroupUserManager(AppUserSearchResultActivity.this, UserCenterActionConstants.TRANSFER_APP_USER);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        selectSearchPara = UserCenterCreator.getUserCenterController().getCurrentSearchAppUserListPara();
        // Filter options and the first result page are requested together; the filter dropdowns
        // have no content until requestGetSelect succeeds.
        requestGetSelect();
        requestAppUserSearch(0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void requestAppUserSearch(int pageNo) {
        // Page 0 means a new search: the old rows are cleared and load-more is disabled, so no
        // stale next page is requested while the first one loads.
        if (pageNo == 0) {
            appUserListAdapter.transferData(null);
            mXListView.setPullLoadEnable(false);
        }
        // The same parameter object is reused, so filter lists set earlier stay in effect and only
        // pageNo changes between calls.
        selectSearchPara.pageNo = pageNo;
        SimpleProgressDialog.show(this);
        UserCenterCreator.getUserCenterController().searchAppUser(selectSearchPara, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object obj) {
                AppUserSearchResultActivity.this.mXListView.stopLoadMore();
                AppUserSearchResultActivity.this.mXListView.stopRefresh();
                // Both the refresh and the load-more indicators are stopped because the request
                // may have come from either gesture; the response is cast to BasePageEntity for
                // the base class.
                AppUserSearchResultActivity.this.transferPage((BasePageEntity) obj);
            }

            @Override
            public void onFailed(Object obj) {
                AppUserSearchResultActivity.this.mXListView.stopRefresh();
                AppUserSearchResultActivity.this.mXListView.stopLoadMore();
                // On failure both indicators stop and load-more is disabled, which leaves refresh
                // as the way to request again.
                AppUserSearchResultActivity.this.mXListView.setPullLoadEnable(false);
            }
        });
    }

    @Override
    public void onRightClicked() {
        new AppUserSelectionFragment().show(getSupportFragmentManager(), "AppUserSelectionFragment");
    }

    @Override
    public void onRight2Clicked() {
        // The no-argument setEditable is followed by a read of isEditable, and the title label and
        // bottom bar follow whichever state results.
        appUserListAdapter.setEditable();
        if (appUserListAdapter.isEditable()) {
            mSDKTitleBar.setRight2("完成");
            viewGroupBottom.setVisibility(View.VISIBLE);
        } else {
            mSDKTitleBar.setRight2("转移");
            viewGroupBottom.setVisibility(View.GONE);
        }
    }

    private void transferCheck() {
        int checkSize = appUserListAdapter.getCheckedSize();
        // Select-all shows as checked only when at least one row exists and every row is checked.
        // With 10 rows and 9 checked, or with an empty list where 0 equals 0, the box is
        // unchecked; with 10 of 10 it is checked.
        if (checkSize == 0 || appUserListAdapter.getCount() != checkSize) {
            // The flag is lowered around setChecked(false) so the listener does not clear all
            // checks. The checked branch leaves the flag up, and setCheckAll(true) then re-checks
            // rows that are already all checked.
            checkedAllClickFlag = false;
            cb_group_bottom_check.setChecked(false);
            checkedAllClickFlag = true;
        } else {
            cb_group_bottom_check.setChecked(true);
        }
        // The counter shows the number of checked rows through the format string.
        ViewTextUtils.setText(tv_already_check, checkSize, "已选(%s)");
    }

    private void requestGetSelect() {
        SimpleProgressDialog.show(this);
        CustomerGetSelectPara para = new CustomerGetSelectPara();
        para.type = 3;
        UserCenterCreator.getUserCenterController().getAppUserSelect(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object obj) {
                // The options are read from the controller's current selector entity rather than
                // from the callback argument, so the controller must have stored them before
                // onSuccess runs.
                SelectorEntity currentSelectorEntity = UserCenterCreator.getUserCenterController().getCurrentSelectorEntity();
                MultiSelectView cityView = new MultiSelectView(AppUserSearchResultActivity.this);
                // The tag strings are the only way onRest and onSure tell the three views apart,
                // so each tag must match those checks exactly.
                cityView.setTag("cityView");
                cityView.transferData(currentSelectorEntity.city);
                tv_city_search.setContentView(cityView);
                cityView.setResetOrSureListener(AppUserSearchResultActivity.this);

                MultiSelectView salesManView = new MultiSelectView(AppUserSearchResultActivity.this);
                salesManView.setTag("salesManView");
                salesManView.transferData(currentSelectorEntity.salesman);
                tv_salesman_search.setContentView(salesManView);
                salesManView.setResetOrSureListener(AppUserSearchResultActivity.this);

                MultiSelectView levelView = new MultiSelectView(AppUserSearchResultActivity.this);
                levelView.setTag("levelView");
                levelView.transferData(currentSelectorEntity.grade);
                tv_customerType_search.setContentView(levelView);
                levelView.setResetOrSureListener(AppUserSearchResultActivity.this);
            }
        });
    }

    @Override
    public void onRest(MultiSelectView multiSelectView) {
        // Reset sets the matching filter to null, reloads from page 0, closes the dropdown and
        // restores the spinner's default label; the three tags are distinct, so at most one branch
        // runs.
        if (multiSelectView.getTag() != null && multiSelectView.getTag().equals("cityView")) {
            selectSearchPara.cityIdList = null;
            requestAppUserSearch(0);
            tv_city_search.dismissDropDown();
            tv_city_search.setText("城市");
        }
        if (multiSelectView.getTag() != null && multiSelectView.getTag().equals("salesManView")) {
            selectSearchPara.salesmanIdList = null;
            requestAppUserSearch(0);
            tv_salesman_search.dismissDropDown();
            tv_salesman_search.setText("业务员");
        }
        if (multiSelectView.getTag() != null && multiSelectView.getTag().equals("levelView")) {
            selectSearchPara.gradeList = null;
            requestAppUserSearch(0);
            tv_customerType_search.dismissDropDown();
            tv_customerType_search.setText("会员级别");
        }
    }

    @Override
    public void onSure(MultiSelectView multiSelectView, MultiSelectAdapter.CheckDataHelper checkDataHelper) {
        if (multiSelectView.getTag() != null && multiSelectView.getTag().equals("cityView")) {
            selectSearchPara.cityIdList = checkDataHelper.idsJson;
            requestAppUserSearch(0);
            tv_city_search.dismissDropDown();
            // The spinner shows the selected names, or its default label when names is empty; the
            // ids JSON replaces the previous city filter before the reload.
            tv_city_search.setText(StringUtils.isEmpty(checkDataHelper.names) ? "城市" : checkDataHelper.names);
        }
        if (multiSelectView.getTag() != null && multiSelectView.getTag().equals("salesManView")) {
            selectSearchPara.salesmanIdList = checkDataHelper.idsJson;
            requestAppUserSearch(0);
            tv_salesman_search.dismissDropDown();
            tv_salesman_search.setText(StringUtils.isEmpty(checkDataHelper.names) ? "业务员" : checkDataHelper.names);
        }
        if (multiSelectView.getTag() != null && multiSelectView.getTag().equals("levelView")) {
            selectSearchPara.gradeList = checkDataHelper.idsJson;
            requestAppUserSearch(0);
            tv_customerType_search.dismissDropDown();
            tv_customerType_search.setText(StringUtils.isEmpty(checkDataHelper.names) ? "会员级别" : checkDataHelper.names);
        }
    }

    @Override
    protected String[] provideBroadcastActions() {
        return new String[]{OrderActionConstants.ORDER_SELECT_WHERE_CHANGED};
    }

    @Override
    protected void onReceiveBroadcast(String action, Intent intent) {
        // A where-changed broadcast reloads page 0 with whatever selectSearchPara now holds.
        if (action.equals(OrderActionConstants.ORDER_SELECT_WHERE_CHANGED)) {
            requestAppUserSearch(0);
        }
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_customer_search;
    }
}
