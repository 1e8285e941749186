/*
 * Shows a monthly sales ranking list loaded from the user-center controller into MonthSortAdapter.
 * initData loads it once. A "refresh_sale_sort" broadcast reloads it only while this fragment is
 * visible to the user.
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
import com.renralia.crm.usercenter.ui.adapter.MonthSortAdapter;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.gtb.customui.fragment.BaseFragment;
import com.renralia.gtb.customui.titlebar.ISDKTitleBar;

import java.util.List;

/**
 * <%-- 显示月 销售数量排行榜--%>
 */
public class MonthSaleNumSortFragment extends BaseFragment implements ISDKTitleBar {
    private ListView xl_sort;
    private MonthSortAdapter sortAdapter;

    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_salenumsort_item;
    }

    @Override
    protected void initView(View view) {
        xl_sort = (ListView) view.findViewById(R.id.xl_sort);
        sortAdapter = new MonthSortAdapter(getContext());
        xl_sort.setAdapter(sortAdapter);

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(View view, Bundle savedInstanceState) {
        requestDataList();
    }

    private void requestDataList() {
        SimpleProgressDialog.show(getActivity());
        // The request takes no parameters; on success the list is shown and the adapter gets the
        // raw list.
        UserCenterCreator.getUserCenterController().getSalesManSortData(null, new GtbAPICallBack() {

            @Override
            public void onSuccess(Object data) {
                xl_sort.setVisibility(View.VISIBLE);
                List productSortEntities = (List) data;
                sortAdapter.transferData(productSortEntities);
            }

            @Override
            public void onNoneResult() {
                super.onNoneResult();
            }

            // On failure the list keeps whatever it showed before.
            @Override
            public void onFailed(Object data) {
            }

        });
    }

    @Override
    protected String[] provideBroadcastActions() {
        // Subscribes to the broadcast that onReceiveBroadcast handles.
        return new String[]{"refresh_sale_sort"};
    }

    @SuppressLint("LongLogTag")
    @Override
    protected void onReceiveBroadcast(String action, Intent intent) {
        super.onReceiveBroadcast(action, intent);
        if (action.equals("refresh_sale_sort")) {
            // Hidden pages, such as other tabs, ignore the refresh, which avoids duplicate
            // requests.
            if (getUserVisibleHint()) {
                Log.e("++++++++++++++++++++++++", "销售数据1");
                requestDataList();
            }
        }
    }


}
