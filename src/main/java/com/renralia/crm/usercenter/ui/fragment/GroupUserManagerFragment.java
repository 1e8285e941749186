/*
 * Shows a paged list of team members for a chosen group and lets the user check members and
 * transfer them to a receiver. initData requests the groupings; on success the first grouping
 * becomes selectGroup, fills the title-bar dropdown and calls onSelectGroupChange, which loads
 * page 0 through requestGetTeamList. transferPage merges each returned page into lastPage and
 * hands the whole list to the adapter, with the intent's "action" and parsed "transferData"
 * values. The title bar's right button toggles edit mode and the bottom bar. The transfer button
 * fetches receivers, opens a picker dialog, and on confirm posts the checked ids and then reloads
 * page 0.
 */
package com.renralia.crm.usercenter.ui.fragment;

import android.content.DialogInterface;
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
import com.renralia.crm.usercenter.UserCenterCreator;
import com.renralia.crm.usercenter.common.UserCenterActionConstants;
import com.renralia.crm.usercenter.model.entity.CustomerEntity;
import com.renralia.crm.usercenter.model.entity.GroupUser;
import com.renralia.crm.usercenter.model.request.GetTeamGroupingParam;
import com.renralia.crm.usercenter.model.request.GetTeamListParam;
import com.renralia.crm.usercenter.model.request.TransferGroupUserParam;
import com.renralia.crm.usercenter.ui.adapter.GroupUserManagerAdapter;
import com.renralia.crm.usercenter.ui.adapter.TransferSelectorAdapter;
import com.renralia.crm.view.multiselectview.SingleSelectView;
import com.renralia.gtb.customui.dialog.CustomDialogBuilder;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.gtb.customui.fragment.BaseFragment;
import com.renralia.gtb.customui.xlistview.XListView;
import com.renralia.hllbase.base.api.BasePageEntity;
import com.renralia.hllbase.base.utils.JsonUtils;
import com.renralia.hllbase.base.utils.StringUtils;
import com.renralia.hllbase.base.utils.ToastUtils;
import com.renralia.hllbase.base.utils.ViewTextUtils;

import java.util.List;

/**
 * <%-- 组员管理列表 --%>
 */
public class GroupUserManagerFragment extends BaseFragment implements XListView.IXListViewListener {

    private TextView tv_already_check, tv_user_transfer;
    private CheckBox cb_group_bottom_check;
    private XListView xlist_user_group;
    private GroupUserManagerAdapter groupUserManagerAdapter;
    private LinearLayout group_bottom;
    /**
     * Holds every page loaded so far: its list grows with each appended page, and its currentPage
     * is the last page number loaded, which onLoadMore uses.
     */
    private BasePageEntity<GroupUser> lastPage;
    /**
     * Current group: its id is the groupingId of every member request and its name drives the
     * title; it is an empty entity until the groupings arrive.
     */
    private KeyValueEntity selectGroup;
    private SingleSelectView singleSelectView;
    private List<KeyValueEntity> teamGroupingList;
    /**
     * False only while transferCheck unchecks the select-all box itself, so the box's listener
     * does not clear every item.
     */
    private boolean checkedAllClickFlag = true;
    /**
     * Intent extra, null when absent; when null or empty the title bar gets the "转移" right button.
     */
    private String action = null;
    /**
     * Passed to the adapter with every data set; stays null when the extra is missing or parsing
     * throws.
     */
    private List<CustomerEntity> transDateList = null;

    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_group_user_manager;
    }

    @Override
    protected void initView(View view) {
        // Reads the launching intent's extras directly, so the intent must carry a Bundle.
        action = getActivity().getIntent().getExtras().getString("action", null);
        try {
            // A parse failure only shows a toast; the screen goes on with transDateList null.
            transDateList = JsonUtils.parseJson2List(getActivity().getIntent().getExtras().getString("transferData", null), CustomerEntity.class);
        } catch (Exception e) {
            ToastUtils.showToast("参数错误");
        }
        xlist_user_group = (XListView) view.findViewById(R.id.xlist_user_group);
        tv_already_check = (TextView) view.findViewById(R.id.tv_already_check);
        tv_user_transfer = (TextView) view.findViewById(R.id.tv_user_transfer);
        cb_group_bottom_check = (CheckBox) view.findViewById(R.id.cb_group_bottom_check);
        singleSelectView = new SingleSelectView(getActivity());

        // Load-more starts disabled; transferPage enables it only when later pages exist.
        xlist_user_group.setPullLoadEnable(false);
        xlist_user_group.setXListViewListener(this);
        groupUserManagerAdapter = new GroupUserManagerAdapter(getActivity());
        xlist_user_group.setAdapter(groupUserManagerAdapter);

        groupUserManagerAdapter = new GroupUserManagerAdapter(getContext());
        xlist_user_group.setAdapter(groupUserManagerAdapter);
        group_bottom = (LinearLayout) view.findViewById(R.id.group_bottom);

        // In group-select and app-user-transfer modes the bottom check/transfer bar is hidden from
        // the start.
        if (action != null && (action.equals(UserCenterActionConstants.USER_CENTER_GROUP_SELECT) || action.equals(UserCenterActionConstants.TRANSFER_APP_USER))) {
            group_bottom.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {

        // Each item check re-syncs the select-all box and the "已选" counter with the adapter.
        groupUserManagerAdapter.setItemCheckListener(new GroupUserManagerAdapter.ItemCheckListener() {
            @Override
            public void onItemCheck(int position, boolean isChecked) {

                transferCheck();
            }
        });
        cb_group_bottom_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Skipped while transferCheck sets the box itself, so a partial selection is not
                // wiped.
                if (checkedAllClickFlag) {
                    checkAll(isChecked);
                }
            }
        });

        // Transfer first fetches the receivers; the dialog opens only after they arrive.
        tv_user_transfer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                requestGetReceiver();

            }
        });

        // Picking a group closes the dropdown and reloads page 0 for that group.
        singleSelectView.setOnSelectListener(new SingleSelectView.OnSelectListener() {
            @Override
            public void onSelect(KeyValueEntity entity) {
                mSDKTitleBar.dismissDropDown();
                selectGroup = entity;
                onSelectGroupChange();
            }
        });

    }

    /**
     * Checks the select-all box only when at least one row exists and all rows are checked. For
     * example, 5 of 5 checks it, while 4 of 5 or 0 of 0 unchecks it. Checking it fires the
     * listener, which calls checkAll(true) and comes back here once; the second setChecked(true)
     * changes nothing, so it stops.
     */
    private void transferCheck() {
        int intValue = groupUserManagerAdapter.getCheckedSize();
        if (intValue != 0 && groupUserManagerAdapter.getCount() == intValue) {
            cb_group_bottom_check.setChecked(true);
        } else {
            // Unchecks with the flag off, e.g. after one item of five is unchecked, so the
            // listener does not call checkAll(false) and clear the other four.
            checkedAllClickFlag = false;
            cb_group_bottom_check.setChecked(false);
            checkedAllClickFlag = true;
        }
        ViewTextUtils.setText(tv_already_check, intValue, "已选(%s)");
    }


    /**
     * Called from the select-all box; marks or clears every row in the adapter, then updates the
     * counter.
     */
    private void checkAll(boolean checked) {
        groupUserManagerAdapter.setCheckAll(checked);
        transferCheck();
    }

    @Override
    protected void initData(View view, Bundle savedInstanceState) {

        // The right "转移" button appears only when no action was passed.
        if (StringUtils.isEmpty(action))
            mSDKTitleBar.setRight("转移");
        mSDKTitleBar.setTitleDrawableRight(R.mipmap.arrow_white_down);
        // Placeholder, so list requests made before the groupings return do not read a null
        // selectGroup.
        selectGroup = new KeyValueEntity();

        SimpleProgressDialog.show(getActivity());
        requestGetTeamGrouping();
    }

    @Override
    public void onLoadMore() {
        // Pages are numbered from 0; with page 2 loaded this requests page 3 of the same group.
        requestGetTeamList(lastPage.currentPage + 1, selectGroup.id);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from page 0, which replaces the list in transferPage.
        requestGetTeamList(0, selectGroup.id);
    }

    /**
     * 请求获取团队分组
     */
    private void requestGetTeamGrouping() {
        // With a salesMainId extra, the groupings are requested for that supervisor; without it, a
        // null param is sent.
        Bundle extras = getActivity().getIntent().getExtras();
        GetTeamGroupingParam getTeamGroupingParam = null;
        String salesMainId = extras.getString("salesMainId", null);
        if (!StringUtils.isEmpty(salesMainId)) {
            getTeamGroupingParam = new GetTeamGroupingParam();
            getTeamGroupingParam.supSalemainId = salesMainId;
        }
        UserCenterCreator.getUserCenterController().getTeamGrouping(getTeamGroupingParam, new GtbAPICallBack() {

            @Override
            public void onSuccess(Object data) {
                teamGroupingList = (List<KeyValueEntity>) data;
                // The first grouping becomes the default selection, which needs a non-empty list.
                selectGroup = teamGroupingList.get(0);
                singleSelectView.transferData(teamGroupingList);
                mSDKTitleBar.setSpinnerContentView(singleSelectView);
                onSelectGroupChange();
            }
        });
    }

    /**
     * 获取团队成员列表
     *
     * @param pageNo
     * @param groupingId
     */
    private void requestGetTeamList(Integer pageNo, Integer groupingId) {
        GetTeamListParam param = new GetTeamListParam();
        param.groupingId = groupingId;
        param.pageNo = pageNo;
        SimpleProgressDialog.show(getActivity());
        UserCenterCreator.getUserCenterController().getTeamList(param, new GtbAPICallBack() {

            @Override
            public void onSuccess(Object data) {
                xlist_user_group.stopRefresh();
                xlist_user_group.stopLoadMore();
                BasePageEntity<GroupUser> basePageEntity = (BasePageEntity<GroupUser>) data;
                // The title shows "我的组员(n)" when the group's name equals the logged-in salesman's
                // name, otherwise the group name with the total, e.g. a group with 12 records
                // shows "name(12)".
                if (selectGroup.name.equals(UserEntityKeeper.readAccessToken().getSalesmanName())) {
                    mSDKTitleBar.setTitle(String.format("我的组员(%d)", basePageEntity.totalRecord));
                } else {
                    mSDKTitleBar.setTitle(String.format(selectGroup.name + "(%d)", basePageEntity.totalRecord));
                }
                transferPage(basePageEntity);
            }

            @Override
            public void onFailed(Object data) {
                xlist_user_group.stopRefresh();
                xlist_user_group.stopLoadMore();
                // On failure the adapter gets a null list along with the current action and
                // transfer data.
                groupUserManagerAdapter.transferData(null, action, transDateList);
            }
        });
    }

    /**
     * 分页回去数据
     *
     * @param page
     */
    private void transferPage(BasePageEntity<GroupUser> page) {
        // Page 0 replaces everything and starts a new lastPage. A later page is appended: for
        // example, page 0 with 20 rows and then page 1 with 20 rows leaves 40 rows and currentPage
        // 1.
        if (page.currentPage == 0) {
            groupUserManagerAdapter.transferData(page.list, action, transDateList);
            lastPage = page;
        } else {
            if (lastPage == null) {
                lastPage = page;
            } else {
                lastPage.list.addAll(page.list);
                lastPage.currentPage = page.currentPage;
            }
            groupUserManagerAdapter.transferData(lastPage.list, action, transDateList);
        }
        // Load-more stays on while pages remain. With totalPage 3, pages 0 and 1 enable it and
        // page 2 turns it off; with totalPage 0 it stays off.
        if (page.currentPage < page.totalPage - 1) {
            xlist_user_group.setPullLoadEnable(true);
        } else {
            xlist_user_group.setPullLoadEnable(false);
        }
    }

    @Override
    public void onRightClicked() {
        // After setEditable, the edit state read back decides the layout. Leaving edit mode clears
        // all checks, hides the bottom bar and restores "转移"; entering it shows the bar and "完成".
        groupUserManagerAdapter.setEditable();
        if (!groupUserManagerAdapter.getEditable()) {
            groupUserManagerAdapter.setCheckAll(false);
            group_bottom.setVisibility(View.GONE);
            mSDKTitleBar.setRight("转移");
        } else {
            group_bottom.setVisibility(View.VISIBLE);
            mSDKTitleBar.setRight("完成");
        }
    }

    @Override
    public void onRight2Clicked() {
    }

    /**
     * 下拉选择组发生变化回调，用于修改title文字，并刷新列表
     */
    private void onSelectGroupChange() {
        // Shows the plain group name until requestGetTeamList's response replaces it with the name
        // and count.
        mSDKTitleBar.setTitle(selectGroup.name);
        requestGetTeamList(0, selectGroup.id);
    }

    /**
     * Lists the receivers; on "确定" the checked salesman ids go out as JSON in salesmanIds, and the
     * receiver checked in the dialog supplies pid. A successful transfer reloads page 0.
     */
    private void transferDialog(List<KeyValueEntity> list) {
        final TransferSelectorAdapter transferSelectorAdapter = new TransferSelectorAdapter(getActivity());
        transferSelectorAdapter.transferData(list);
        CustomDialogBuilder build = null;
        build = new CustomDialogBuilder(getActivity()).
                listContent(transferSelectorAdapter).leftBtn("取消", null).
                rightBtn("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TransferGroupUserParam param = new TransferGroupUserParam();
                        param.salesmanIds = JsonUtils.parseObj2Json(groupUserManagerAdapter.getCheckedSalesmanIds()).toString();
                        param.pid = transferSelectorAdapter.getCheckData().id;
                        UserCenterCreator.getUserCenterController().transferGroupUser(param, new GtbAPICallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                onRefresh();
                            }
                        });
                    }
                });
        build.build().show();


    }

    @Override
    public void onTitleClicked() {
    }

    /**
     * Shows progress, loads the receivers, then opens transferDialog with them.
     */
    private void requestGetReceiver() {
        SimpleProgressDialog.show(getActivity());
        UserCenterCreator.getUserCenterController().getReceiver(new GtbAPICallBack() {

            @Override
            public void onSuccess(Object data) {
                final List<KeyValueEntity> list = (List<KeyValueEntity>) data;
                transferDialog(list);
            }

        });
    }
}
