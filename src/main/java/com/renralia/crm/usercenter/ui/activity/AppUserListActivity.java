/*
 * Shows the paged member list for the group user currently held in the user-center controller and
 * lets the user select members to transfer to another group. initData picks the starting state
 * from the logged-in manager type: load own members directly, offer a member/salesman drop-down,
 * or prompt to choose a salesman. Every load goes through requestAppUserList, which reads the
 * controller's current group user, so that value must be set before any request. The right title
 * button switches the adapter into a checkbox edit mode and shows a bottom bar with select-all, a
 * count label and the transfer action. Broadcasts for a group selection or a finished transfer
 * trigger a reload.
 */
package com.renralia.crm.usercenter.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.base.model.entity.KeyValueEntity;
import com.renralia.crm.session.common.UserEntityKeeper;
import com.renralia.crm.session.model.entity.UserEntity;
import com.renralia.crm.usercenter.UserCenterCreator;
import com.renralia.crm.usercenter.common.UserCenterActionConstants;
import com.renralia.crm.usercenter.model.entity.GroupUser;
import com.renralia.crm.usercenter.model.request.GetAppUserListPara;
import com.renralia.crm.usercenter.ui.adapter.AppUserListAdapter;
import com.renralia.crm.utils.Dictionary;
import com.renralia.crm.view.multiselectview.SingleSelectView;
import com.renralia.crm.view.xlistview.XListViewActivity;
import com.renralia.crm.view.xlistview.XListViewAdapter;
import com.renralia.gtb.customui.dialog.CustomDialogBuilder;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.hllbase.base.api.BasePageEntity;
import com.renralia.hllbase.base.utils.ViewTextUtils;

public class AppUserListActivity extends XListViewActivity {

    private AppUserListAdapter appUserListAdapter;
    private LinearLayout viewGroupBottom;
    private CheckBox cb_group_bottom_check;
    /**
     * Guard read by the select-all listener. transferCheck sets it to false while unchecking the
     * box in code, so that change does not call setCheckAll(false) and wipe the items the user has
     * checked.
     */
    private boolean checkedAllClickFlag = true;
    private TextView tv_already_check;
    private TextView tv_user_transfer;

    private LinearLayout ll_search;
    private SingleSelectView singleSelectView;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        viewGroupBottom = (LinearLayout) findViewById(R.id.group_bottom);
        tv_user_transfer = (TextView) findViewById(R.id.tv_user_transfer);
        tv_already_check = (TextView) findViewById(R.id.tv_already_check);
        cb_group_bottom_check = (CheckBox) findViewById(R.id.cb_group_bottom_check);

        ll_search = (LinearLayout) findViewById(R.id.ll_search);

        singleSelectView = new SingleSelectView(this);
    }

    @Override
    protected XListViewAdapter getAdapter() {
        // Created lazily so every caller, including the listeners in initListener, works on the
        // same adapter instance.
        if (appUserListAdapter == null) {
            appUserListAdapter = new AppUserListAdapter(this);
        }
        return appUserListAdapter;
    }

    @Override
    protected void initListener() {
        // 设置列表项选择状态监听器
        appUserListAdapter.setItemCheckListener(new AppUserListAdapter.ItemCheckListener() {
            @Override
            public void onItemCheck(int position, boolean check) {
                // Each item toggle recomputes the select-all box and the "已选" count from the
                // adapter's current checked size.
                transferCheck();
            }
        });
        // 设置全选
        cb_group_bottom_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //判断是不是真正的用户点击
                if (checkedAllClickFlag) {
                    appUserListAdapter.setCheckAll(isChecked);
                }
            }
        });

        tv_user_transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进行会员转移
                UserCenterCreator.getUserCenterController().setCurrentAppUserEntityList(appUserListAdapter.getCheckedData());
                UserCenterCreator.getUserCenterFlow().enterGroupUserManager(AppUserListActivity.this, UserCenterActionConstants.TRANSFER_APP_USER);
            }
        });

        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCenterCreator.getUserCenterFlow().enterAppUserSearch(AppUserListActivity.this);
            }
        });
        //下拉框选择: 业务员则进入业务员选择, 否则显示我的会员
        singleSelectView.setOnSelectListener(new SingleSelectView.OnSelectListener() {
            @Override
            public void onSelect(KeyValueEntity entity) {
                mSDKTitleBar.dismissDropDown();
                // An entry id of -1 opens salesman selection. Any other entry resets the current
                // group user to the logged-in user and reloads from page 0.
                if (entity.id == -1) {//选择业务员
                    UserCenterCreator.getUserCenterFlow().enterGroupUserManager(AppUserListActivity.this, UserCenterActionConstants.USER_CENTER_GROUP_SELECT);
                } else {
                    UserCenterCreator.getUserCenterController().setCurrentGroupUser(GroupUser.getMySelfGroupUser());
                    requestAppUserList(0);
                    mSDKTitleBar.setTitle("我的会员");
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mSDKTitleBar. setTitle("我的会员");

        // 如果是业务员角色，显示当前分组，并请求会员列表
        if (UserEntity.getUserManagerType() == Dictionary.GROUP_USER_MANAGER_TYPE_0.getDetailCode()) {
            UserCenterCreator.getUserCenterController().setCurrentGroupUser(GroupUser.getMySelfGroupUser());
            requestAppUserList(0);
        }
        //如果类型是管理员,还有业务员角色,显示下拉列表框,包含 我的会员 和业务员列表
        else if (UserEntity.getUserManagerType() == Dictionary.GROUP_USER_MANAGER_TYPE_1.getDetailCode()) {
            singleSelectView.transferData(KeyValueEntity.getSingleSelectEntities("会员","业务员"));
            mSDKTitleBar.setSpinnerContentView(singleSelectView);
            singleSelectView.checkByPosition(0);
        }
        // 如果只有管理员角色 类型是管理员,显示下拉列表框,包含业务员列表
        else if (UserEntity.getUserManagerType() == Dictionary.GROUP_USER_MANAGER_TYPE_2.getDetailCode()) {
            singleSelectView.transferData(KeyValueEntity.getSingleSelectEntities("业务员"));
            mSDKTitleBar.setSpinnerContentView(singleSelectView);

            // With only the salesman entry available, the user is asked right away to pick a
            // salesman before any list can load.
            showGroupUserManager();
        }
    }

    @Override
    public void onRefresh() {
        // Refreshing always leaves edit mode. It restores the "转移" button, hides the bottom bar
        // and resyncs the select-all box and count, then reloads from page 0.
        mSDKTitleBar.setRight("转移");
        appUserListAdapter.setEditable(false);

        transferCheck();
        viewGroupBottom.setVisibility(View.GONE);

        requestAppUserList(0);
    }

    private void transferCheck() {
        int checkedSize = appUserListAdapter.getCheckedSize();
        // The box is checked only when every row is checked. With 10 rows and 10 checked it is set
        // true; with 3 checked it is cleared under the guard, so the 3 checks survive. An empty
        // list gives 0 checked, which the first test catches, so the box stays unchecked.
        if (checkedSize == 0 || appUserListAdapter.getCount() != checkedSize) {
            checkedAllClickFlag = false;
            cb_group_bottom_check.setChecked(false);
            checkedAllClickFlag = true;
        } else {
            cb_group_bottom_check.setChecked(true);
        }
        ViewTextUtils.setText(tv_already_check, checkedSize, "已选(%s)");
    }

    @Override
    public void onLoadMore() {
        // The pre-increment stores the new page number before the request. For example,
        // currentPage 2 becomes 3, and page 3 is requested.
        requestAppUserList(++ lastPage.currentPage);
    }

    private void showGroupUserManager() {
        // Cancel does nothing. Confirm opens the group manager in selection mode, which uses the
        // same action this activity listens for in provideBroadcastActions.
        CustomDialogBuilder builder = new CustomDialogBuilder(this, false);
        builder.title("先选择其他业务员")
        .leftBtn(R.string.cancel_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        })
        .rightBtn(R.string.sure_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                UserCenterCreator.getUserCenterFlow().enterGroupUserManager(AppUserListActivity.this, UserCenterActionConstants.USER_CENTER_GROUP_SELECT);
            }
        });
        builder.build().show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected String[] provideBroadcastActions() {
        return new String[]{UserCenterActionConstants.USER_CENTER_GROUP_SELECT, UserCenterActionConstants.CUSTOMER_TRANSFER_SUCCESS};
    }

    @Override
    protected void onReceiveBroadcast(String action, Intent intent) {
        // A group selection shows the chosen salesman's name as the title and reloads page 0 for
        // that group. A transfer success runs the full onRefresh, so edit mode is also reset.
        if (action.equals(UserCenterActionConstants.USER_CENTER_GROUP_SELECT)) {
            onSelectGroupChange();
        }
        //转移完成后,刷新列表
        if (action.equals(UserCenterActionConstants.CUSTOMER_TRANSFER_SUCCESS)) {
            onRefresh();
        }
    }

    private void onSelectGroupChange() {
        mSDKTitleBar.setTitle(UserCenterCreator.getUserCenterController().getCurrentGroupUser().salesmanName);
        requestAppUserList(0);
    }

    private void requestAppUserList(int page) {
        // 如果是第一页，则清空列表
        if (page == 0) {
            // Page 0 clears the adapter before the request, so a reload or a group switch does not
            // append rows to the previous list.
            getAdapter().transferData(null);
        }

        GetAppUserListPara para = new GetAppUserListPara();
        // The group id comes from the controller's current group user, which is why every path
        // sets or selects a group user before requesting.
        para.userGroupingId = UserCenterCreator.getUserCenterController().getCurrentGroupUser().salesmanId;
        para.pageNo = page;

        SimpleProgressDialog.show(this);
        UserCenterCreator.getUserCenterController().getAppUserList(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                mXListView.stopLoadMore();
                mXListView.stopRefresh();
                BasePageEntity data = (BasePageEntity) o;
                // The title depends on whether the current group belongs to the logged-in
                // salesman. With totalRecord 25, your own list shows "我的会员(25)" and another
                // salesman's shows their name followed by "(25)".
                if (UserCenterCreator.getUserCenterController().getCurrentGroupUser().salesmanName.equals(UserEntityKeeper.readAccessToken().getSalesmanName())) {
                    mSDKTitleBar.setTitle(String.format("我的会员(%d)", data.totalRecord));
                } else {
                    mSDKTitleBar.setTitle(String.format(UserCenterCreator.getUserCenterController().getCurrentGroupUser().salesmanName + "(%d)",data.totalRecord));
                }
                transferPage(data);
            }
        });
    }

    @Override
    public void onTitleClicked() {
        showGroupUserManager();
    }

    @Override
    public void onRightClicked() {
        // The no-argument setEditable() is followed by a read of the resulting state. Leaving edit
        // mode also unchecks every item, so stale selections do not carry into the next transfer.
        appUserListAdapter.setEditable();
        if (appUserListAdapter.isEditable()) {
            mSDKTitleBar.setRight("完成");
            viewGroupBottom.setVisibility(View.VISIBLE);
        } else {
            mSDKTitleBar.setRight("转移");
            appUserListAdapter.setCheckAll(false);
            viewGroupBottom.setVisibility(View.GONE);
        }
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_appuser_list;
    }
}
