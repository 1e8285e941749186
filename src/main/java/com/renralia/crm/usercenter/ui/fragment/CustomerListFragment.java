/*
 * Shows a paged, pull-to-refresh list of customers for the current customer type and selected
 * salesman, and lets the user select customers and hand them to another salesman. initData asks
 * for page 0, and every response passes through transferPage, which either replaces or appends to
 * lastPage and decides whether pull-to-load stays on; onLoadMore then asks for the page after
 * lastPage. The title bar's right button toggles the adapter's edit mode and the bottom bar, and
 * item checks keep the select-all box and the selected count in step through transferCheck.
 * Transfer either opens the group user manager or fetches receivers, shows a picker and posts the
 * transfer, whose success comes back as a local broadcast that resets edit mode and reloads page
 * 0.
 */
package com.renralia.crm.usercenter.ui.fragment;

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
import com.renralia.crm.usercenter.model.entity.CustomerEntity;
import com.renralia.crm.usercenter.model.request.CustomerListPara;
import com.renralia.crm.usercenter.model.request.TransferCustomerParam;
import com.renralia.crm.usercenter.ui.adapter.CustomerListAdapter;
import com.renralia.crm.usercenter.ui.adapter.TransferSelectorAdapter;
import com.renralia.gtb.customui.dialog.CustomDialogBuilder;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.gtb.customui.fragment.BaseFragment;
import com.renralia.gtb.customui.xlistview.XListView;
import com.renralia.hllbase.base.LocalBroadcasts;
import com.renralia.hllbase.base.api.BasePageEntity;
import com.renralia.hllbase.base.utils.JsonUtils;
import com.renralia.hllbase.base.utils.ToastUtils;
import com.renralia.hllbase.base.utils.ViewTextUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomerListFragment extends BaseFragment implements XListView.IXListViewListener {
    private XListView           xlist_customer;
    private CustomerListAdapter customerListAdapter;
    private LinearLayout        viewGroupBottom;
    private TextView            tv_user_transfer;
    private TextView            tv_already_check;
    private CheckBox            cb_group_bottom_check;
    private LinearLayout        ll_search;
    private boolean             checkedAllClickFlag = true; // 通过代码设置checkbox的true或false时，不触发onCheckedChanged方法。

    /**
     * Accumulated result of every page loaded since the last page-0 response: its list grows with
     * each later page and its currentPage tracks the newest one, which onLoadMore uses to pick the
     * next request.
     */
    private BasePageEntity<CustomerEntity> lastPage;

    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_customer_list;
    }

    @Override
    protected void initView(View rootView) {
        xlist_customer = (XListView) rootView.findViewById(R.id.xlist_customer);
        // Load-more stays off until transferPage sees that more pages remain.
        xlist_customer.setPullLoadEnable(false);
        xlist_customer.setXListViewListener(this);
        customerListAdapter = new CustomerListAdapter(getContext());
        xlist_customer.setAdapter(customerListAdapter);

        viewGroupBottom = (LinearLayout) rootView.findViewById(R.id.group_bottom);

        tv_user_transfer = (TextView) rootView.findViewById(R.id.tv_user_transfer);
        tv_already_check = (TextView) rootView.findViewById(R.id.tv_already_check);

        cb_group_bottom_check = (CheckBox) rootView.findViewById(R.id.cb_group_bottom_check);
        ll_search = (LinearLayout) rootView.findViewById(R.id.ll_search);
        xlist_customer.setDividerHeight(10);
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        // The title starts as the bare customer type; a successful list response later replaces it
        // with the type plus the total record count.
        mSDKTitleBar.setTitle(UserCenterCreator.getUserCenterController()
                                               .getCustomerType());

        requestCustomerList(0);
    }

    @Override
    protected void initListener() {

        // Any item check change re-syncs the select-all box and the selected count.
        customerListAdapter.setItemCheckListener(new CustomerListAdapter.ItemCheckListener() {
            @Override
            public void onItemCheck(int position, boolean checkAll) {
                transferCheck();
            }
        });

        this.cb_group_bottom_check.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {

                // Only changes made while the flag is true reach the adapter, so unchecking the
                // box from transferCheck after a single item was cleared does not clear the other
                // checked items.
                if (checkedAllClickFlag) {
                    customerListAdapter.setCheckAll(arg1);
                }
            }
        });

        tv_user_transfer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                UserEntity userEntity = UserEntityKeeper.readAccessToken();

                // The stored user's type picks the transfer path: type 9 opens the group user
                // manager with the checked customers, and any other or null type asks the server
                // for receivers.
                if (userEntity.getType() != null && 9 == userEntity.getType()) {
                    UserCenterCreator.getUserCenterFlow()
                                     .enterGroupUserManager(getActivity(), UserCenterActionConstants.USER_CENTER_GROUP_SELECT_TRANSFER, customerListAdapter
                                                                                                                                              .getCheckedData());
                } else {
                    requestGetReceiver();
                }
            }
        });

        // Opens the customer search screen; the list here is not changed by it.
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCenterCreator.getUserCenterFlow()
                                 .enterCustomerSearch(getActivity());
            }
        });

    }

    @Override
    public void onRightClicked() {

        // Editing is refused on an empty list, so the bottom bar never opens with nothing to
        // select.
        if (customerListAdapter.getCount() == 0) {
            ToastUtils.showToast("没有客户无法进行转移操作");
            return;
        }

        // The no-argument setEditable changes the adapter's mode and isEditable reads the result:
        // entering edit shows the bottom bar and relabels the button, leaving edit hides the bar,
        // unchecks every item and restores the transfer label.
        customerListAdapter.setEditable();
        if (customerListAdapter.isEditable()) {
            mSDKTitleBar.setRight("完成");
            viewGroupBottom.setVisibility(View.VISIBLE);
        } else {
            viewGroupBottom.setVisibility(View.GONE);
            customerListAdapter.setCheckAll(false);
            mSDKTitleBar.setRight("转移");
        }
    }

    /**
     * Keeps the select-all box checked only when at least one row exists and every row is checked,
     * e.g. 5 of 5 checks it while 4 of 5 or 0 of 0 unchecks it, then shows the count and redraws
     * the rows.
     */
    private void transferCheck() {

        int checkSize = customerListAdapter.getCheckedSize();

        if (checkSize != 0 && customerListAdapter.getCount() == checkSize) {
            cb_group_bottom_check.setChecked(true);
        } else {
            // The flag is dropped while unchecking so the box's listener skips setCheckAll(false),
            // which would otherwise wipe the items that are still checked; it is restored right
            // after so user taps work again.
            checkedAllClickFlag = false;
            cb_group_bottom_check.setChecked(false);
            checkedAllClickFlag = true;
        }

        // The checked count fills the %s placeholder of the label.
        ViewTextUtils.setText(tv_already_check, checkSize, "已选(%s)");
        customerListAdapter.notifyDataSetChanged();
    }

    /**
     * Confirmation dialog whose confirm button opens the group user manager in plain select mode,
     * without passing any customers; the cancel handler is empty.
     */
    private void showGroupUserManager() {
        CustomDialogBuilder builder = new CustomDialogBuilder(getActivity(), false);
        builder.title("先选择其他业务员").
               leftBtn(R.string.cancel_btn, new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int which) {

                   }
               }).rightBtn(R.string.sure_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                UserCenterCreator.getUserCenterFlow()
                                 .enterGroupUserManager(getActivity(), UserCenterActionConstants.USER_CENTER_GROUP_SELECT);
            }
        });

        builder.build().
               show();
    }

    private void requestCustomerList(int pageNo) {
        // Page 0 clears the adapter first, so a reload or group change shows no old rows while the
        // request runs.
        if (pageNo == 0) {
            customerListAdapter.transferData(null);
        }

        SimpleProgressDialog.show(getActivity());
        CustomerListPara para = new CustomerListPara();
        // The customer-type label picks groupType 1 to 6; a label matching none of the six leaves
        // groupType at whatever CustomerListPara holds by default.
        if ("合作客户".equals(UserCenterCreator.getUserCenterController()
                                        .getCustomerType())) {
            para.groupType = 1;
        } else if ("断约客户".equals(UserCenterCreator.getUserCenterController()
                                                 .getCustomerType())) {
            para.groupType = 2;
        } else if ("意向客户".equals(UserCenterCreator.getUserCenterController()
                                                 .getCustomerType())) {
            para.groupType = 3;
        } else if ("6天未联系客户".equals(UserCenterCreator.getUserCenterController()
                                                      .getCustomerType())) {
            para.groupType = 4;
        } else if ("30天未下单断约".equals(UserCenterCreator.getUserCenterController()
                                                      .getCustomerType())) {
            para.groupType = 5;
        } else if ("5项基本信息未全".equals(UserCenterCreator.getUserCenterController()
                                                      .getCustomerType())) {
            para.groupType = 6;
        }
        // The list is scoped to the currently selected salesman, so a group change must be
        // followed by a page-0 request, as onSelectGroupChange does.
        para.customerGroupingId = UserCenterCreator.getUserCenterController()
                                                   .getCurrentGroupUser().salesmanId;
        para.pageNo = pageNo;
        UserCenterCreator.getUserCenterController()
                         .getCustomerList(para, new GtbAPICallBack<BasePageEntity<CustomerEntity>>() {
                             @Override
                             public void onSuccess(BasePageEntity<CustomerEntity> result) {
                                 // Both stop calls run on success and failure alike so neither the
                                 // refresh header nor the load-more footer is left spinning.
                                 xlist_customer.stopRefresh();
                                 xlist_customer.stopLoadMore();
                                 mSDKTitleBar.setTitle(String.format(UserCenterCreator.getUserCenterController()
                                                                                      .getCustomerType() + "(%d)", result.totalRecord));
                                 transferPage(result);
                             }

                             @Override
                             public void onFailed(Object result) {
                                 xlist_customer.stopRefresh();
                                 xlist_customer.stopLoadMore();
                             }
                         });

    }

    /**
     * A page with currentPage 0 replaces everything and becomes lastPage; a later page is appended
     * to lastPage's list and lastPage takes its page number, so after pages 0 and 1 of 20 rows
     * each the adapter holds 40 rows and lastPage.currentPage is 1.
     */
    private void transferPage(BasePageEntity<CustomerEntity> page) {
        if (page.currentPage == 0) {
            customerListAdapter.transferData(page.list);
            lastPage = page;
        } else {
            if (lastPage == null) {
                lastPage = page;
            } else {
                lastPage.list.addAll(page.list);
                lastPage.currentPage = page.currentPage;
            }

            customerListAdapter.transferData(lastPage.list);
        }

        // Pages are zero-based: with totalPage 3, pages 0 and 1 keep load-more on and page 2 turns
        // it off.
        if (page.currentPage < page.totalPage - 1) {
            xlist_customer.setPullLoadEnable(true);
        } else {
            xlist_customer.setPullLoadEnable(false);
        }
    }

    private void onSelectGroupChange() {
        // The title shows the salesman's name only until the page-0 response sets the
        // type-and-count title.
        mSDKTitleBar.setTitle(UserCenterCreator.getUserCenterController()
                                               .getCurrentGroupUser().salesmanName);
        requestCustomerList(0);
    }

    @Override
    public void onTitleClicked() {
    }

    @Override
    public void onLoadMore() {
        // Asks for the page after lastPage, e.g. currentPage 0 asks for page 1; lastPage only
        // moves on once that page arrives.
        requestCustomerList(lastPage.currentPage + 1);
    }

    @Override
    public void onRefresh() {
        // A refresh always leaves edit mode, then reruns transferCheck so the box and the count
        // match the adapter again before page 0 is reloaded.
        customerListAdapter.setEditable(false);
        transferCheck();
        mSDKTitleBar.setRight("转移");
        viewGroupBottom.setVisibility(View.GONE);
        requestCustomerList(0);
    }

    @Override
    protected String[] provideBroadcastActions() {
        // Registers for the two actions that onReceiveBroadcast handles.
        return new String[] { UserCenterActionConstants.USER_CENTER_GROUP_SELECT, UserCenterActionConstants.CUSTOMER_TRANSFER_SUCCESS };
    }

    @Override
    protected void onReceiveBroadcast(String action, Intent optData) {
        // Both actions are tested independently: a group selection reloads for the new salesman,
        // and a finished transfer, including one sent by requestCustomerTransfer here, does a full
        // refresh.
        if (action.equals(UserCenterActionConstants.USER_CENTER_GROUP_SELECT)) {
            onSelectGroupChange();
        }
        if (action.equals(UserCenterActionConstants.CUSTOMER_TRANSFER_SUCCESS)) {
            onRefresh();
        }
    }

    @Override
    public void onRight2Clicked() {
        // The second right button opens the add-customer screen.
        UserCenterCreator.getUserCenterFlow()
                         .enterCustomerAdd(getContext());
    }

    private void requestGetReceiver() {
        // Fetches the possible receivers and, on success, hands them to the picker dialog.
        SimpleProgressDialog.show(getActivity());
        UserCenterCreator.getUserCenterController()
                         .getCustomerReceiver(new GtbAPICallBack<List<KeyValueEntity>>() {
                             @Override
                             public void onSuccess(List<KeyValueEntity> result) {
                                 transferDialog(result);
                             }
                         });
    }

    private void transferDialog(List<KeyValueEntity> list) {
        // The confirm button passes the picked receiver's id to requestCustomerTransfer; cancel
        // gets no handler.
        final TransferSelectorAdapter transferSelectorAdapter = new TransferSelectorAdapter(getActivity());
        transferSelectorAdapter.transferData(list);

        new com.renralia.gtb.customui.dialog.CustomDialogBuilder(getActivity()).listContent(transferSelectorAdapter)
                                                                          .leftBtn("取消", null)
                                                                          .rightBtn("确定", new DialogInterface.OnClickListener() {
                                                                              @Override
                                                                              public void onClick(DialogInterface dialog, int which) {
                                                                                  requestCustomerTransfer(transferSelectorAdapter.getCheckData().id);
                                                                              }
                                                                          })
                                                                          .build()
                                                                          .show();

    }

    private void requestCustomerTransfer(Integer id) {
        TransferCustomerParam param = new TransferCustomerParam();
        // Collects the ids of the checked customers; with none checked it returns before showing
        // progress or calling the server.
        List<CustomerEntity> checkedCustomerList = customerListAdapter.getCheckedData();
        List<Integer> customerIds = new ArrayList<>();
        for (CustomerEntity customerEntity : checkedCustomerList) {
            customerIds.add(customerEntity.id);
        }
        if (customerIds.size() == 0) {
            return;
        }

        // The id list goes to the server as JSON text built by JsonUtils.
        param.customerIds = JsonUtils.parseObj2Json(customerIds)
                                     .toString();
        param.salesmanId = id;
        SimpleProgressDialog.show(getActivity());
        UserCenterCreator.getUserCenterController()
                         .customerTransfer(param, new GtbAPICallBack<Void>() {
                             @Override
                             public void onSuccess(Void result) {
                                 // Success is handled through the local broadcast, which comes
                                 // back through onReceiveBroadcast and triggers onRefresh, and any
                                 // other receiver of the action hears it as well.
                                 LocalBroadcasts.sendLocalBroadcast(UserCenterActionConstants.CUSTOMER_TRANSFER_SUCCESS);
                             }

                             @Override
                             public void onFailed(Object result) {
                                 // Failure is left entirely to the base callback's handling.
                                 super.onFailed(result);
                             }
                         });

    }

}
