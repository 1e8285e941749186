/*
 * Displays group members in a list, one row per member, with their level, phone, sales figures and
 * customer count, an optional group-total block, and a checkbox that is visible only in edit mode.
 * `transferData` supplies the members, an action string and a customer list. Each `getView` call
 * fetches the row's child views into shared fields, fills them, then attaches listeners, so all
 * three steps work on the same recycled row. Tapping a row either launches a transfer screen, or
 * stores the member and sends `action` as a local broadcast, or opens the member's info screen
 * when there is no action. Check state lives in each `GroupUser.childChecked`, so the
 * checked-count, checked-ids and select-all methods read and write the list items rather than the
 * views.
 */
package com.renralia.crm.usercenter.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.usercenter.UserCenterCreator;
import com.renralia.crm.usercenter.common.UserCenterActionConstants;
import com.renralia.crm.usercenter.model.entity.CustomerEntity;
import com.renralia.crm.usercenter.model.entity.GroupUser;
import com.renralia.hllbase.base.LocalBroadcasts;
import com.renralia.hllbase.base.adapter.ViewHolderUtil;
import com.renralia.hllbase.base.utils.BigDecimalUtils;
import com.renralia.hllbase.base.utils.StringUtils;
import com.renralia.hllbase.base.utils.ViewTextUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupUserManagerAdapter extends BaseAdapter {

    /**
     * Used to inflate rows and start flows, and cast to `Activity` in the row click handler, so it
     * must be an `Activity` whenever `action` is non-empty.
     */
    public Context mContext;
    private List<GroupUser> groupUserList;

    private boolean editable = false;

    /**
     * These view fields hold only the row currently being bound; each `getView` call overwrites
     * them, so they are meaningful only during that call.
     */
    private CheckBox cb_group_check;
    private TextView cb_group_level;
    private TextView cb_group_location;
    private TextView cb_group_money;
    private TextView cb_group_name;

    private LinearLayout ll_group_main;
    private TextView customer_num;

    /**
     * Null or empty means a row tap opens the member's info screen; any other value selects one of
     * the transfer or broadcast branches in the click handler.
     */
    private String action = null;

    /**
     * Not read by the adapter itself; handed unchanged to the customer transfer screen when a row
     * is tapped.
     */
    private List<CustomerEntity> transDateList = null;

    private ItemCheckListener itemCheckListener;

    private RelativeLayout totalLayout;
    private TextView tv_customer_num;
    private TextView tv_cb_group_money;

    public GroupUserManagerAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so the check flags written later
     * land on the caller's `GroupUser` objects.
     */
    public void transferData(List<GroupUser> groupUserList, String action, List<CustomerEntity> transDateList) {
        this.action = action;
        this.groupUserList = groupUserList;
        this.transDateList = transDateList;
        notifyDataSetChanged();
    }

    /**
     * Flips the flag rather than setting it, so two calls restore the original mode; the refresh
     * shows or hides every row's checkbox.
     */
    public void setEditable() {
        editable = !editable;
        notifyDataSetChanged();
    }

    public boolean getEditable() {
        return editable;
    }

    @Override
    public GroupUser getItem(int position) {
        return groupUserList.get(position);
    }

    @Override
    public int getCount() {

        // A null list yields zero rows, so `getView` and `getItem` are not reached before
        // `transferData` supplies data.
        return groupUserList != null ? groupUserList.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_group_user_namanger_item, parent, false);
        }
        // `initData` and `intListener` use the fields filled by `findViews`, so this order must be
        // kept.
        findViews(position, convertView);
        initData(position, convertView);
        intListener(position);
        return convertView;
    }

    private void findViews(int position, View convertView) {
        cb_group_check = (CheckBox) ViewHolderUtil.get(convertView, R.id.cb_group_check);
        cb_group_name = (TextView) ViewHolderUtil.get(convertView, R.id.cb_group_name);
        cb_group_level = (TextView) ViewHolderUtil.get(convertView, R.id.cb_group_level);
        cb_group_location = (TextView) ViewHolderUtil.get(convertView, R.id.cb_group_location);
        cb_group_money = (TextView) ViewHolderUtil.get(convertView, R.id.cb_group_money);

        ll_group_main = (LinearLayout) ViewHolderUtil.get(convertView, R.id.ll_group_main);

        customer_num = (TextView) ViewHolderUtil.get(convertView, R.id.customer_num);
        totalLayout = (RelativeLayout) ViewHolderUtil.get(convertView, R.id.totalLayout);
        tv_customer_num = (TextView) ViewHolderUtil.get(convertView, R.id.tv_customer_num);
        tv_cb_group_money = (TextView) ViewHolderUtil.get(convertView, R.id.tv_cb_group_money);
    }

    protected void initData(int position, View convertView) {

        GroupUser itemData = groupUserList.get(position);
        ViewTextUtils.setText(cb_group_name, itemData.salesmanName);
        ViewTextUtils.setText(cb_group_level, itemData.levelName);
        cb_group_location.setText(String.format("联系方式：%s", itemData.phone));
        // Monthly and daily sales are formatted through `BigDecimalUtils` before being inserted
        // into one label.
        cb_group_money.setText(String.format("本月:%s 今日:%s", BigDecimalUtils.format(itemData.monthlysales), BigDecimalUtils.format(itemData.daysales)));
        customer_num.setText(String.format("客户数：%d", itemData.customerCount));
        // 复用视图时先解除旧监听，避免回调到上一项数据
        cb_group_check.setOnCheckedChangeListener(null);
        // The row's listener is attached afterwards in `intListener`, so this programmatic change
        // does not write back into any item.
        cb_group_check.setChecked(itemData.childChecked);

        // Only `totalMonthSale` decides whether the group-total block is shown; `totalDaySale` is
        // formatted without its own check.
        if (itemData.totalMonthSale == null) {
            totalLayout.setVisibility(View.GONE);
        } else {
            totalLayout.setVisibility(View.VISIBLE);
            tv_cb_group_money.setText(String.format("本月小组总销售:%s 今日小组总销售:%s", BigDecimalUtils.format(itemData.totalMonthSale), BigDecimalUtils.format(itemData.totalDaySale)));
            tv_customer_num.setVisibility(View.GONE);
        }

        // Hiding the checkbox does not clear `childChecked`, so selections survive leaving and
        // re-entering edit mode.
        if (editable) {
            cb_group_check.setVisibility(View.VISIBLE);
        } else {
            cb_group_check.setVisibility(View.GONE);
        }
    }

    /**
     * New listeners are created on every bind and capture this position and item, replacing those
     * left by whichever row last used the view.
     */
    private void intListener(final int position) {

        final GroupUser itemData = getItem(position);
        ll_group_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Non-empty action: customer transfer gets `transDateList` plus the tapped member;
                // app-user transfer stores the member first; any other action stores the member
                // and broadcasts the action string. The host Activity is then finished in every
                // one of these cases.
                if (!StringUtils.isEmpty(action)) {
                    if (action.equals(UserCenterActionConstants.USER_CENTER_GROUP_SELECT_TRANSFER)){
                        UserCenterCreator.getUserCenterFlow().enterCustomerTransferList(mContext, transDateList, itemData);
                    } else if(action.equals(UserCenterActionConstants.TRANSFER_APP_USER)){
                        UserCenterCreator.getUserCenterController().setCurrentGroupUser(itemData);
                        UserCenterCreator.getUserCenterFlow().enterAppUserTransferList(mContext);
                    } else {
                        UserCenterCreator.getUserCenterController().setCurrentGroupUser(getItem(position));
                        LocalBroadcasts.sendLocalBroadcast(action);
                    }
                    ((Activity)mContext).finish();
                } else {
                    //进入用户中心，那么根据员工列表加载数据
                    UserCenterCreator.getUserCenterController().setCurrentGroupUser(getItem(position));
                    // The member and its salesman id are stored on the controller before the info
                    // screen opens.
                    UserCenterCreator.getUserCenterController().setCurrentSalesManId(getItem(position).salesmanId);
                    UserCenterCreator.getUserCenterFlow().enterGroupUserInfo(mContext);
                }

            }
        });

        cb_group_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is written to the model before the listener runs, so the listener and
                // `getCheckedSize` already see the new state.
                itemData.childChecked = isChecked;

                if (itemCheckListener != null) {
                    itemCheckListener.onItemCheck(position, isChecked);
                }
            }
        });
    }

    /**
     * Counts flags across the whole list, not just visible rows; for example, flags true, false,
     * true give 2.
     */
    public Integer getCheckedSize() {
        if (getCount() <= 0)
            return 0;

        int count = 0;

        for (int i = 0; i < groupUserList.size(); i++) {
            if (groupUserList.get(i).childChecked) {
                count++;
            }
        }

        return count;
    }

    /**
     * Ids are returned in list order; the result is an empty list when nothing is checked or there
     * is no data.
     */
    public List<Integer> getCheckedSalesmanIds() {
        List<Integer> salesmanIds = new ArrayList<>();
        if (getCount() <= 0)
            return salesmanIds;

        for (int i = 0; i < groupUserList.size(); i++) {
            if (groupUserList.get(i).childChecked) {
                salesmanIds.add(groupUserList.get(i).salesmanId);
            }
        }

        return salesmanIds;
    }

    /**
     * 全选、取消全选
     */
    public void setCheckAll(boolean isChecked) {
        // Only the model flags change here; the refresh then rebinds every visible checkbox with
        // its listener detached, so `itemCheckListener` is not called for a select-all.
        if (getCount() > 0) {
            for (int i = 0; i < groupUserList.size(); i++) {
                groupUserList.get(i).childChecked = isChecked;
            }
        }

        notifyDataSetChanged();
    }

    public void setItemCheckListener(ItemCheckListener itemCheckListener){
        this.itemCheckListener = itemCheckListener;
    }

    /**
     * Receives the row position and new check state after the item's flag has been updated.
     */
    public interface ItemCheckListener {
        public void onItemCheck(int position, boolean isChecked);
    }
}
