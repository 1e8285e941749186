/*
 * Shows the customers chosen for transfer and the salesman who will receive them, then asks the
 * server to reassign them. initData reads both from the launching intent as JSON extras, fills the
 * header rows and hands the list to the adapter; a missing or unparsable extra closes the screen.
 * The confirm button sends only the customer ids and the target salesman id through the
 * user-center controller. On success a toast and a local broadcast report the transfer to other
 * screens.
 */
package com.renralia.crm.usercenter.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.usercenter.UserCenterCreator;
import com.renralia.crm.usercenter.common.UserCenterActionConstants;
import com.renralia.crm.usercenter.model.entity.CustomerEntity;
import com.renralia.crm.usercenter.model.entity.GroupUser;
import com.renralia.crm.usercenter.model.request.TransferCustomerParam;
import com.renralia.crm.usercenter.ui.adapter.CustomerTransferListAdapter;
import com.renralia.crm.utils.CheckUtils;
import com.renralia.gtb.customui.activity.BaseActivity;
import com.renralia.gtb.customui.contentView.ContentView;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.hllbase.base.LocalBroadcasts;
import com.renralia.hllbase.base.utils.JsonUtils;
import com.renralia.hllbase.base.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomerTransferListActivity extends BaseActivity {

    /**
     * Header rows: the name row shows the receiving salesman on its right side, and the count row
     * shows the selected total on its left side.
     */
    protected ContentView transfer_name;
    protected ContentView transfer_count;
    protected ListView transfer_list;
    protected TextView transfer_sure;

    /**
     * Set from the "transferData" extra in initData. requestCustomerTransfer iterates it, and
     * initData finishes the screen when it is null or empty.
     */
    protected List<CustomerEntity> transDateList;
    protected CustomerTransferListAdapter customerTransferListAdapter;
    /**
     * Receiving salesman, parsed from the "transferUser" extra. Its salesmanName fills the header
     * and its salesmanId goes into the request.
     */
    protected GroupUser groupUser;


    @Override
    protected void initView(Bundle bundle) {
        transfer_name = (ContentView) findViewById(R.id.transfer_name);
        transfer_count = (ContentView) findViewById(R.id.transfer_count);
        transfer_list = (ListView) findViewById(R.id.transfer_list);
        transfer_sure = (TextView) findViewById(R.id.transfer_sure);
        // initData fills this same adapter through transferData, so it has to exist and be
        // attached before that call.
        customerTransferListAdapter = new CustomerTransferListAdapter(this);
        transfer_list.setAdapter(customerTransferListAdapter);
    }

    @Override
    protected void initListener() {
        transfer_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCustomerTransfer();
            }
        });
    }

    @Override
    protected void initData(Bundle bundle) {
        // getExtras() returns null when the intent carries no extras. The resulting exception,
        // like any parse failure, is caught below and closes the screen with a parameter-error
        // toast.
        try {
            String dataUserStr = getIntent().getExtras().getString("transferUser", null);
            groupUser = JsonUtils.parseJson2Obj(dataUserStr, GroupUser.class);

            String dataStr = getIntent().getExtras().getString("transferData", null);
            transDateList = JsonUtils.parseJson2List(dataStr, CustomerEntity.class);

            // An empty or null list and a missing user are both treated as nothing selected: show
            // a toast, finish, and return before any view is filled.
            if (CheckUtils.isListEmpty(transDateList) || groupUser == null) {
                ToastUtils.showToast("请选择要转移的客户");
                finish();
                return;
            }
            transfer_name.setRight(groupUser.salesmanName);
            customerTransferListAdapter.transferData(transDateList);
            // For example, three customers give "已选择(3)".
            transfer_count.setLeft(String.format("已选择(%s)", transDateList.size()));
        } catch (Exception e) {
            ToastUtils.showToast("参数错误");
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Builds a TransferCustomerParam from the current list and target salesman, shows a progress
     * dialog, and posts the transfer.
     */
    private void requestCustomerTransfer() {
        TransferCustomerParam param = new TransferCustomerParam();
        List<Integer> transferDateList = new ArrayList<>();
        // Only the ids are sent, as one JSON array string; ids 3 and 7 become [3,7].
        for (CustomerEntity transferDate : this.transDateList) {
            transferDateList.add(transferDate.id);
        }
        // With no ids, nothing is sent and no dialog is shown.
        if (transferDateList.size() == 0) return;
        param.customerIds = JsonUtils.parseObj2Json(transferDateList).toString();
        param.salesmanId = groupUser.salesmanId;
        SimpleProgressDialog.show(this);

        UserCenterCreator.getUserCenterController().customerTransfer(param, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object element) {
                ToastUtils.showToast("客户转移成功");
                // Screens listening for CUSTOMER_TRANSFER_SUCCESS can react to this broadcast;
                // this screen itself stays open.
                LocalBroadcasts.sendLocalBroadcast(UserCenterActionConstants.CUSTOMER_TRANSFER_SUCCESS);
            }

            // Leaves failure handling to the base callback.
            public void onFailed(Object e) {
                super.onFailed(e);
            }
        });
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_customer_transfer_list;
    }
}
