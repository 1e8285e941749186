/*
 * Shows the credit totals of one team group and a row for each of its members, with a title-bar
 * drop-down for switching groups. initData requests the groupings for the controller's credit
 * city. On success it chooses a default group, fills the drop-down and calls onSelectGroupChange,
 * which requests page 0 of that group's credit list. transferPage writes the result into the
 * header text views and the adapter. Every request takes its group id from selectGroup, which
 * changes when the user picks another group in the drop-down.
 */
package com.renralia.crm.usercenter.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.base.model.entity.KeyValueEntity;
import com.renralia.crm.usercenter.UserCenterCreator;
import com.renralia.crm.usercenter.model.entity.CustomerEntity;
import com.renralia.crm.usercenter.model.entity.GroupCreditEntity;
import com.renralia.crm.usercenter.model.entity.GroupUser;
import com.renralia.crm.usercenter.model.request.GetTeamGroupingParam;
import com.renralia.crm.usercenter.model.request.GetTeamListParam;
import com.renralia.crm.usercenter.ui.adapter.CreditInfoAdapter;
import com.renralia.crm.view.multiselectview.SingleSelectView;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.gtb.customui.fragment.BaseFragment;
import com.renralia.gtb.customui.xlistview.XListView;
import com.renralia.hllbase.base.api.BasePageEntity;
import com.renralia.hllbase.base.utils.BigDecimalUtils;

import java.util.List;

/**
 * 描述 ：个人所在的组信息
 */
public class CreditInfoFragment extends BaseFragment implements XListView.IXListViewListener {

    private SingleSelectView singleSelectView;
    private XListView xlist_user_group;
    private CreditInfoAdapter creditInfoAdapter;
    /**
     * Starts as an empty KeyValueEntity in initData, so a null id means no group has been chosen
     * yet. After that it is set from the grouping list or from the drop-down.
     */
    private KeyValueEntity selectGroup;
    /**
     * Read only by onLoadMore, which increments its currentPage in place and requests that page.
     */
    private BasePageEntity<GroupUser> lastPage;
    private List<KeyValueEntity> teamGroupingList;
    public TextView tv_group_total;
    public TextView tv_group_notused;
    public TextView tv_group_used;
    public TextView tv_group_name;
    public LinearLayout ll_group_credit;

    private List<CustomerEntity> transDateList = null;

    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_credit_info;
    }

    @Override
    protected void initView(View rootView) {
        xlist_user_group = (XListView) rootView.findViewById(R.id.xlist_user_group);
        // Built in code, not taken from the layout; it becomes the title-bar drop-down content
        // once the groupings arrive.
        singleSelectView = new SingleSelectView(getActivity());

        xlist_user_group.setPullLoadEnable(false);
        xlist_user_group.setPullRefreshEnable(true);
        xlist_user_group.setXListViewListener(this);
        creditInfoAdapter = new CreditInfoAdapter(getActivity());
        xlist_user_group.setAdapter(creditInfoAdapter);
        ll_group_credit = (LinearLayout) rootView.findViewById(R.id.ll_group_credit);
        tv_group_name = (TextView) rootView.findViewById(R.id.tv_group_name);
        tv_group_total = (TextView) rootView.findViewById(R.id.tv_group_total);
        tv_group_notused = (TextView) rootView.findViewById(R.id.tv_group_notused);
        tv_group_used = (TextView) rootView.findViewById(R.id.tv_group_used);
    }

    @Override
    protected void initListener() {
        singleSelectView.setOnSelectListener(new SingleSelectView.OnSelectListener() {
            @Override
            public void onSelect(KeyValueEntity keyValueEntity) {
                // The drop-down is closed before the new group is stored and its first page is
                // loaded.
                mSDKTitleBar.dismissDropDown();
                selectGroup = keyValueEntity;
                onSelectGroupChange();
            }
        });
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {

        mSDKTitleBar.setTitleDrawableRight(R.mipmap.arrow_white_down);
        // An empty entity rather than null, so selectGroup.id can be read before the groupings
        // arrive. It also lets the null-id check after the matching loop see that no group
        // matched.
        selectGroup = new KeyValueEntity();
        SimpleProgressDialog.show(getActivity());
        requestGetTeamGrouping();
    }

    @Override
    public void onTitleClicked() {

    }

    @Override
    public void onLoadMore() {
        // Pre-increment: with currentPage 2 the field becomes 3 and page 3 is requested.
        requestGetTeamCreditList(++(lastPage.currentPage), selectGroup.id);
    }

    @Override
    public void onRefresh() {
        // Page 0 also clears the adapter before the request is sent.
        requestGetTeamCreditList(0, selectGroup.id);
    }

    private void requestGetTeamGrouping() {
        GetTeamGroupingParam getTeamGroupingParam = new GetTeamGroupingParam();
        // The same credit city value is sent as the login city and is also compared with the fixed
        // codes below to pick the default group.
        getTeamGroupingParam.loginCityId = UserCenterCreator.getUserCenterController().getCreditCityType();
        UserCenterCreator.getUserCenterController().getCityTeamGrouping(getTeamGroupingParam, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object data) {
                teamGroupingList = (List<KeyValueEntity>) data;
                // 按登录城市默认选中对应的分组
                for (int i =0; i < teamGroupingList.size(); i++){

                    // Each branch pairs one city code with one group id and stops at the first
                    // entry whose id matches. For a city not listed, or a group id absent from the
                    // list, selectGroup keeps its earlier value.
                    if("76".equals(UserCenterCreator.getUserCenterController().getCreditCityType())){
                        if(68 == teamGroupingList.get(i).id.intValue()){
                            selectGroup = teamGroupingList.get(i);
                            break;
                        }
                    }else  if("85".equals(UserCenterCreator.getUserCenterController().getCreditCityType())){
                        if(252 == teamGroupingList.get(i).id.intValue()){
                            selectGroup = teamGroupingList.get(i);
                            break;
                        }
                    }else  if("74".equals(UserCenterCreator.getUserCenterController().getCreditCityType())){
                        if(261 == teamGroupingList.get(i).id.intValue()){
                            selectGroup = teamGroupingList.get(i);
                            break;
                        }
                    }else  if("73".equals(UserCenterCreator.getUserCenterController().getCreditCityType())){
                        if(262 == teamGroupingList.get(i).id.intValue()){
                            selectGroup = teamGroupingList.get(i);
                            break;
                        }
                    }else  if("79".equals(UserCenterCreator.getUserCenterController().getCreditCityType())){
                        if(356 == teamGroupingList.get(i).id.intValue()){
                            selectGroup = teamGroupingList.get(i);
                            break;
                        }
                    }
                }
                // Falls back to the first group when nothing matched. With an empty list,
                // selectGroup stays empty and onSelectGroupChange still requests page 0 with a
                // null id.
                if((selectGroup == null || selectGroup.id == null) && !teamGroupingList.isEmpty()){
                    selectGroup = teamGroupingList.get(0);
                }
                singleSelectView.transferData(teamGroupingList);
                mSDKTitleBar.setSpinnerContentView(singleSelectView);
                onSelectGroupChange();
            }
        });
    }

    /**
     * The progress dialog is shown for every page. Page 0 first empties the adapter, so the
     * previous group's rows are not seen while the new ones load.
     */
    private void requestGetTeamCreditList(Integer pageNo, Integer id) {
        GetTeamListParam getTeamListParam = new GetTeamListParam();

        getTeamListParam.id = id;
        getTeamListParam.pageNo = pageNo;
        SimpleProgressDialog.show(getActivity());
        if (pageNo == 0) {
            creditInfoAdapter.transferData(null);
        }
        UserCenterCreator.getUserCenterController().getTeamCreditList(getTeamListParam, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object data) {
                // Both indicators are stopped because the callback cannot tell whether a refresh
                // or a load-more started the call.
                xlist_user_group.stopRefresh();
                xlist_user_group.stopLoadMore();
                GroupCreditEntity groupCreditEntity = (GroupCreditEntity) data;
                transferPage(groupCreditEntity);
            }

            // On failure only the indicators stop. After a group change the header stays
            // invisible, since only transferPage makes it visible again.
            @Override
            public void onFailed(Object data) {
                xlist_user_group.stopRefresh();
                xlist_user_group.stopLoadMore();
            }
        });

    }

    /**
     * Makes the header visible and writes the group name and the three credit amounts, each
     * formatted by BigDecimalUtils.format. It then gives the member list to the adapter.
     */
    private void transferPage(GroupCreditEntity entity) {
        ll_group_credit.setVisibility(View.VISIBLE);

        tv_group_name.setText(selectGroup.name + "组");
        tv_group_total.setText("授信额度:" + BigDecimalUtils.format(entity.totalCreditLine));
        tv_group_notused.setText("剩余额度:" + BigDecimalUtils.format(entity.surplusCreditLine));
        tv_group_used.setText("使用额度:" + BigDecimalUtils.format(entity.usedCreditLine));

        creditInfoAdapter.transferData(entity.groupInfoList);
    }

    /**
     * Order matters: the title changes and the old header is hidden before page 0 is requested, so
     * the previous group's totals never show under the new name.
     */
    private void onSelectGroupChange() {
        mSDKTitleBar.setTitle(selectGroup.name);
        ll_group_credit.setVisibility(View.INVISIBLE);
        requestGetTeamCreditList(0, selectGroup.id);
    }
}
