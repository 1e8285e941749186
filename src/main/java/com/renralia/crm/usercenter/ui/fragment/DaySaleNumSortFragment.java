/*
 * Shows a salesman sales ranking in a list. initView builds the list and its SortAdapter. initData
 * then fetches the ranking through the user center controller, and the success callback hands the
 * rows to the adapter. The same fetch runs again whenever the refresh_sale_sort broadcast arrives
 * while the fragment is visible to the user, so other code can refresh the list without recreating
 * the screen.
 */
package com.renralia.crm.usercenter.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.usercenter.UserCenterCreator;
import com.renralia.crm.usercenter.ui.adapter.SortAdapter;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.gtb.customui.fragment.BaseFragment;
import com.renralia.gtb.customui.titlebar.ISDKTitleBar;

import java.util.List;

/**
 * 销售人员日销售数量排行
 */
public class DaySaleNumSortFragment extends BaseFragment implements ISDKTitleBar {

    private SortAdapter sortAdapter;
    private ListView xl_sort;

    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_salenumsort_item;
    }

    @Override
    protected void initView(View view) {
        xl_sort = (ListView) view.findViewById(R.id.xl_sort);
        sortAdapter = new SortAdapter(getContext());
        // The adapter starts empty; rows only appear once transferData is called from the request
        // callback.
        xl_sort.setAdapter(sortAdapter);
    }

    @Override
    protected void initData(View view, Bundle savedInstanceState) {
        requestDataList();
    }

    private void requestDataList() {
        SimpleProgressDialog.show(getActivity());
        UserCenterCreator.getUserCenterController().getSalesManSortData("1", new GtbAPICallBack() {

            @Override
            public void onFailed(Object obj) {

            }

            @Override
            public void onSuccess(Object object) {
                // The result is cast to a raw List and passed to the adapter unchanged, so the
                // adapter decides how each row is read.
                xl_sort.setVisibility(View.VISIBLE);
                List dataList = (List) object;
                sortAdapter.transferData(dataList);
            }

            @Override
            public void onNoneResult() {
                super.onNoneResult();
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected String[] provideBroadcastActions() {
        // Registers for the refresh action that onReceiveBroadcast handles below.
        return new String[]{"refresh_sale_sort"};
    }

    @SuppressLint("LongLogTag")
    @Override
    protected void onReceiveBroadcast(String action, Intent intent) {
        super.onReceiveBroadcast(action, intent);
        if (action.equals("refresh_sale_sort")) {
            // Only a fragment the user can see reloads, so hidden instances skip the network call
            // and keep their last data.
            if (getUserVisibleHint()) {
                Log.e("++++++++++++++++++++++++", "销售数据");
                requestDataList();
            }
        }
    }

}
