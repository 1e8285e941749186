/*
 * Displays one salesman's profile and figures and offers call, copy and navigation actions. The
 * salesman to load is taken from the user center controller's current salesman id. After a
 * successful load, that id is cleared and the returned GroupUser is stored on the controller as
 * the current group user, then copied into the rows by transferData. Opening the edit screen sets
 * the id again, so a later GROUP_USER_UPDATE_SUCCESS broadcast can reload the same member.
 * onNewIntent redisplays the stored group user without a request.
 */
package com.renralia.crm.usercenter.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.renralia.crm.GTBApplication;
import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.order.OrderCreator;
import com.renralia.crm.session.common.UserEntityKeeper;
import com.renralia.crm.usercenter.UserCenterCreator;
import com.renralia.crm.usercenter.common.UserCenterActionConstants;
import com.renralia.crm.usercenter.model.entity.GroupUser;
import com.renralia.crm.usercenter.model.request.GetSalesManInfoParam;
import com.renralia.crm.usercenter.ui.adapter.StringSelectorAdapter;
import com.renralia.crm.utils.Dictionary;
import com.renralia.gtb.customui.PopupSelectWindow;
import com.renralia.gtb.customui.contentView.ContentView;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.gtb.customui.fragment.BaseFragment;
import com.renralia.hllbase.base.utils.AndroidUtils;
import com.renralia.hllbase.base.utils.BigDecimalUtils;
import com.renralia.hllbase.base.utils.StringUtils;
import com.renralia.hllbase.base.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 小组成员信息
 */
public class GroupUserInfoFragment extends BaseFragment {

    private ContentView user_credit_total;
    private ContentView user_credit_used;
    private ContentView user_salesmanName;
    private ContentView user_daySales;
    private ContentView user_phone;
    private ContentView user_secondPhone;
    private ContentView user_level;
    private ContentView user_pid;
    private ContentView user_state;
    private ContentView user_inviteCode;
    private ContentView user_city;
    private ContentView user_email;
    private ContentView user_createTime;
    private ContentView user_monthlySales;
    private ContentView user_search;
    private ContentView user_order_search;

    private TextView tv_enter_update;

    /**
     * Last member shown; the copy and edit handlers return early while this is null, for example
     * before the first load finishes.
     */
    private GroupUser mGroupUser;

    private PopupSelectWindow popupSelectWindow;


    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_group_user_info;
    }


    @Override
    protected String[] provideBroadcastActions() {
        return new String[]{UserCenterActionConstants.GROUP_USER_UPDATE_SUCCESS};
    }

    @Override
    protected void onReceiveBroadcast(String action, Intent intent) {
        if (action.equals(UserCenterActionConstants.GROUP_USER_UPDATE_SUCCESS)) {
            requestGroupUserInfo();
        }
    }

    @Override
    protected void initView(View view) {
        user_credit_total = (ContentView) view.findViewById(R.id.user_credit_total);
        user_credit_used = (ContentView) view.findViewById(R.id.user_credit_used);
        user_salesmanName = (ContentView) view.findViewById(R.id.user_salesmanName);
        user_daySales = (ContentView) view.findViewById(R.id.user_daySales);
        user_phone = (ContentView) view.findViewById(R.id.user_phone);
        user_secondPhone = (ContentView) view.findViewById(R.id.user_secondPhone);
        user_level = (ContentView) view.findViewById(R.id.user_level);
        user_pid = (ContentView) view.findViewById(R.id.user_pid);
        user_state = (ContentView) view.findViewById(R.id.user_state);
        user_inviteCode = (ContentView) view.findViewById(R.id.user_inviteCode);
        user_city = (ContentView) view.findViewById(R.id.user_city);
        user_email = (ContentView) view.findViewById(R.id.user_email);
        user_createTime = (ContentView) view.findViewById(R.id.user_createTime);
        user_monthlySales = (ContentView) view.findViewById(R.id.user_monthlySales);
        user_search = (ContentView) view.findViewById(R.id.user_search);
        user_order_search = (ContentView) view.findViewById(R.id.user_order_search);
        popupSelectWindow = new PopupSelectWindow(getContext());
        tv_enter_update = (TextView) view.findViewById(R.id.tv_enter_update);
    }

    @Override
    protected void initData(View view, Bundle savedInstanceState) {
        // An access token level of 0 hides the right-hand title bar action, which here is the call
        // action in onRightClicked; any other level shows it.
        if (UserEntityKeeper.readAccessToken().getLevel().intValue() == 0) {

            if (null != mSDKTitleBar) {
                mSDKTitleBar.setRightVisibility(View.GONE);
            }
        } else {
            if (null != mSDKTitleBar) {
                mSDKTitleBar.setRightVisibility(View.VISIBLE);
            }
        }
        requestGroupUserInfo();
    }

    @Override
    protected void initListener() {

        user_inviteCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                OrderCreator.getOrderController().getCurrentSalesOrder();
                android.content.ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

                if (mGroupUser == null) {
                    return;
                }

                // Copies the raw invite code, without the hint text that transferData appends to
                // the displayed row.
                android.content.ClipData clipData = ClipData.newPlainText("inviteCode", mGroupUser.inviteCode);
                clipboardManager.setPrimaryClip(clipData);
                ToastUtils.showToast("复制成功");
            }
        });

        tv_enter_update.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mGroupUser == null) {
                    return;
                }
                // requestGroupUserInfo cleared the controller's salesman id, so it is set again
                // here before the edit screen opens, and a later update broadcast then has an id
                // to request.
                UserCenterCreator.getUserCenterController().setCurrentSalesManId(mGroupUser.salesmanId);
                UserCenterCreator.getUserCenterFlow().enterGroupUserUpdate(getContext());
            }
        });

        user_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UserCenterCreator.getUserCenterFlow().enterCustomerSearch(getActivity());
            }
        });

        user_order_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                OrderCreator.getOrderFlow().enterOrderSearch(getActivity());
            }
        });


    }

    private void requestGroupUserInfo() {
        GetSalesManInfoParam param = new GetSalesManInfoParam();
        // The id must be set before each call, because a successful response resets it to null
        // below.
        param.salesmanId = UserCenterCreator.getUserCenterController().getCurrentSalesManId();
        SimpleProgressDialog.show(getActivity());

        UserCenterCreator.getUserCenterController().getSalesManInfo(param, new GtbAPICallBack() {

            @Override
            public void onSuccess(Object object) {
                UserCenterCreator.getUserCenterController().setCurrentSalesManId(null);
                mGroupUser = (GroupUser) object;
                // Storing the member on the controller is what lets onNewIntent redisplay it
                // without a new request.
                UserCenterCreator.getUserCenterController().setCurrentGroupUser(mGroupUser);
                transferData();
            }
        });
    }

    private void transferData() {
        if (mGroupUser == null) {
            return;
        }
        user_salesmanName.setRight(mGroupUser.salesmanName);
        user_phone.setRight(mGroupUser.phone);
        // The second phone row is only written when the value is non-empty; otherwise it keeps its
        // earlier text, which callPhone still offers as an option.
        if (!StringUtils.isEmpty(mGroupUser.secondPhone)) {
            user_secondPhone.setRight(mGroupUser.secondPhone);
        }
        user_level.setRight(mGroupUser.levelName);
        user_pid.setRight(mGroupUser.leader);
        // state must be non-null because it is unboxed here; its number is turned into display
        // text through the STATE dictionary.
        user_state.setRight(Dictionary.find(Dictionary.DictionaryDic.STATE, mGroupUser.state.intValue()));
        user_inviteCode.setRight(mGroupUser.inviteCode + "(点击可复制)");
        user_city.setRight(mGroupUser.city);
        user_email.setRight(mGroupUser.email);
        user_createTime.setRight(mGroupUser.createdTime);
        user_monthlySales.setRight(BigDecimalUtils.format(mGroupUser.monthlysales));
        // %d needs customerCount to be an integer type; for 12 customers the row shows the prefix
        // followed by 12.
        user_search.setRight(String.format("客户数量：%d", mGroupUser.customerCount));
        user_daySales.setRight(BigDecimalUtils.format(mGroupUser.daysales));
        user_credit_total.setRight(BigDecimalUtils.format(mGroupUser.creditLine));
        user_credit_used.setRight(BigDecimalUtils.format(mGroupUser.surplusLine));
    }

    @Override
    public void onRightClicked() {
        callPhone();
    }

    private void callPhone() {
        // The options are read back from the displayed rows rather than from mGroupUser, so
        // position 0 is the main phone row and position 1 is the second phone row.
        final List<String> phones = new ArrayList<String>();
        phones.add(user_phone.getRightText().toString());
        phones.add(user_secondPhone.getRightText().toString());
        StringSelectorAdapter adapter = new StringSelectorAdapter(getActivity());
        adapter.setData(phones);

        popupSelectWindow.show("请选择拨打", adapter, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dials the picked number with the application context, then closes the popup.
                AndroidUtils.callPhone(GTBApplication.getAppContext(), phones.get(position));
                popupSelectWindow.dismiss();
            }
        });
    }

    public void onNewIntent(Intent intent) {
        // Refreshes from the controller's stored member rather than the network; if none is
        // stored, transferData returns early and the rows stay as they were.
        mGroupUser = UserCenterCreator.getUserCenterController().getCurrentGroupUser();
        transferData();
    }

}
