/*
 * Confirms the transfer of app users chosen on the search screen to a group user, reusing the
 * layout and views of CustomerTransferListActivity. initData reads both the target group user and
 * the user list from the user-center controller, and closes with a toast if either is missing. The
 * confirm button sends the user ids and the salesman id to transferAppUser and, on success,
 * broadcasts CUSTOMER_TRANSFER_SUCCESS and closes.
 */
package com.renralia.crm.usercenter.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.usercenter.UserCenterCreator;
import com.renralia.crm.usercenter.common.UserCenterActionConstants;
import com.renralia.crm.usercenter.model.entity.AppUserEntity;
import com.renralia.crm.usercenter.model.request.TransferAppUserPara;
import com.renralia.crm.usercenter.ui.adapter.AppUserTransferListAdapter;
import com.renralia.crm.utils.CheckUtils;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.hllbase.base.LocalBroadcasts;
import com.renralia.hllbase.base.utils.JsonUtils;
import com.renralia.hllbase.base.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AppUserTransferListActivity extends CustomerTransferListActivity {
    /**
     * Users to transfer, as stored by the search screen; requestAppUserTransfer iterates it and
     * relies on initData having rejected an empty list.
     */
    private List<AppUserEntity> transDateList;
    private AppUserTransferListAdapter appUserTransferListAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        appUserTransferListAdapter = new AppUserTransferListAdapter(this);
        transfer_list.setAdapter(appUserTransferListAdapter);
    }

    @Override
    protected void initListener() {
        // Only the confirm button is wired here; the parent's listener setup is not called.
        transfer_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestAppUserTransfer();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        groupUser = UserCenterCreator.getUserCenterController().getCurrentGroupUser();
        transDateList = UserCenterCreator.getUserCenterController().getCurrentAppUserEntityList();
        // Both the list and the group user are required: an empty or null list, or no group user,
        // shows a prompt and closes before any view is filled.
        if (CheckUtils.isListEmpty(transDateList) || (groupUser == null)) {
            ToastUtils.showToast("请选择要转移的客户");
            finish();
        } else {
            transfer_name.setRight(groupUser.salesmanName);
            appUserTransferListAdapter.transferData(transDateList);
            transfer_count.setLeft(String.format("已选择(%s)", transDateList.size()));
        }
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_customer_transfer_list;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void requestAppUserTransfer() {
        TransferAppUserPara para = new TransferAppUserPara();
        // The ids are collected into a list and serialised as one JSON array string; for example,
        // users 5 and 9 give the text of a two-element array.
        List<Object> userIds = new ArrayList<>();
        for (AppUserEntity appUserEntity : transDateList) {
            userIds.add(appUserEntity.id);
        }
        para.userIds = JsonUtils.parseObj2Json(userIds).toString();
        // The target is the salesman of the group user read in initData.
        para.salesmanId = groupUser.salesmanId;
        SimpleProgressDialog.show(this);
        UserCenterCreator.getUserCenterController().transferAppUser(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object obj) {
                ToastUtils.showToast("转移成功");
                LocalBroadcasts.sendLocalBroadcast(UserCenterActionConstants.CUSTOMER_TRANSFER_SUCCESS);
                finish();
            }
        });
    }
}
