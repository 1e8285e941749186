/*
 * A side dialog for editing the app-user search filters. When its data is set up it fetches goods
 * types, stores them in the user center controller's shared SelectorEntity and hands that entity
 * to AppUserSearchAdapter, which draws the filter rows. Confirming or cancelling copies the
 * selected ids and the adapter's own fields into the controller's shared SearchAppUserListPara and
 * sends ORDER_SELECT_WHERE_CHANGED. Reset clears both shared objects and sends the same action.
 * This class changes both objects in place and never reassigns them, so their other readers see
 * each edit.
 */
package com.renralia.crm.usercenter.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.base.model.entity.KeyValueEntity;
import com.renralia.crm.base.model.entity.SelectorEntity;
import com.renralia.crm.order.common.OrderActionConstants;
import com.renralia.crm.usercenter.UserCenterCreator;
import com.renralia.crm.usercenter.common.UserCenterActionConstants;
import com.renralia.crm.usercenter.model.request.SearchAppUserListPara;
import com.renralia.crm.usercenter.ui.adapter.AppUserSearchAdapter;
import com.renralia.gtb.customui.fragment.BaseDialogFragment;
import com.renralia.hllbase.base.LocalBroadcasts;
import com.renralia.hllbase.base.utils.AndroidUtils;
import com.renralia.hllbase.base.utils.ToastUtils;

import java.util.List;

/**
 *描述 ： 筛选条件
 */

public class AppUserSelectionFragment extends BaseDialogFragment implements View.OnClickListener {

    protected ListView list_search_where;
    protected TextView btn_reset;
    protected TextView btn_sure;
    protected AppUserSearchAdapter appUserSearchAdapter;

    @Override
    protected void initView(View view) {

        list_search_where = (ListView) view.findViewById(R.id.list_search_where);

        btn_reset = (TextView) view.findViewById(R.id.btn_reset);
        btn_sure = (TextView) view.findViewById(R.id.btn_sure);

        // Created here and used by the fetch callback, sure() and reSet(), so all three depend on
        // initView having run first.
        appUserSearchAdapter = new AppUserSearchAdapter(getContext());

        list_search_where.setAdapter(appUserSearchAdapter);

    }

    @Override
    protected void initListener() {
        btn_reset.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
    }

    @Override
    protected void initData(View view, Bundle savedInstanceState) {
        // The filter rows get the goods types only after this fetch succeeds; no failure handler
        // is given here.
        requestGetGoodsType();
    }

    private void requestGetGoodsType() {
        UserCenterCreator.getUserCenterController().getGoodsType(new GtbAPICallBack() {

            @Override
            public void onSuccess(Object data) {
                List<KeyValueEntity> goodTypes = (List<KeyValueEntity>) data;
                SelectorEntity selectorEntity = UserCenterCreator.getUserCenterController().getCurrentSelectorEntity();
                // The shared selector's goods type list is replaced in place. The adapter is then
                // given that same entity, so its rows read the new list.
                selectorEntity.goodsTypeList = goodTypes;
                appUserSearchAdapter.transferData(UserCenterCreator.getUserCenterController().getCurrentSelectorEntity());
            }
        });
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.view_simple_list;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both buttons dismiss after acting. Dismiss runs even when sure() returned early on bad
        // points input, so the dialog closes while the toast shows.
        if (id == R.id.btn_reset) {
            reSet();
            dismiss();
        } else if (id == R.id.btn_sure) {
            sure();
            dismiss();
        }
    }

    /**
     * Copies the current selection into the shared search parameter. Four id lists come from
     * SelectorEntity helpers and the rest comes from the adapter; the change action goes out only
     * if every step finished.
     */
    protected void sure() {

        SelectorEntity selectorEntity = UserCenterCreator.getUserCenterController().getCurrentSelectorEntity();

        SearchAppUserListPara searchAppUserListPara = UserCenterCreator.getUserCenterController().getCurrentSearchAppUserListPara();

        searchAppUserListPara.cityIdList = SelectorEntity.getSelectCityIdsJson(selectorEntity);
        searchAppUserListPara.salesmanIdList = SelectorEntity.getSelectSalesmanIdsJson(selectorEntity);
        searchAppUserListPara.gradeList = SelectorEntity.getSelectGradeIdsJson(selectorEntity);
        searchAppUserListPara.buyGoodsCategoryList = SelectorEntity.getSelectGoodsTypeListIdsJson(selectorEntity);
        // The adapter fills in its own filter fields on the same parameter object. This must run
        // before the broadcast below; points too large for a number stop the search.
        try {
            appUserSearchAdapter.setOtherSelectorData(searchAppUserListPara);
        } catch (NumberFormatException e) {
            ToastUtils.showToast("请输入正确的积分");
            return;
        }
        // Receivers of this action learn that the shared parameter changed; reSet() sends the same
        // action.
        LocalBroadcasts.sendLocalBroadcast(OrderActionConstants.ORDER_SELECT_WHERE_CHANGED);
    }

    /**
     * Undoes the selection: the four list fields become null and the adapter clears its own
     * fields. The shared selector is then reset, so a later sure() cannot copy the old choices
     * back.
     */
    protected void reSet() {

        SelectorEntity selectorEntity = UserCenterCreator.getUserCenterController().getCurrentSelectorEntity();
        SearchAppUserListPara searchAppUserListPara = UserCenterCreator.getUserCenterController().getCurrentSearchAppUserListPara();

        searchAppUserListPara.cityIdList = null;
        searchAppUserListPara.salesmanIdList = null;
        searchAppUserListPara.gradeList = null;
        searchAppUserListPara.buyGoodsCategoryList = null;

        appUserSearchAdapter.resetOtherSelectorData(searchAppUserListPara);
        SelectorEntity.reset(selectorEntity);
        LocalBroadcasts.sendLocalBroadcast(OrderActionConstants.ORDER_SELECT_WHERE_CHANGED);
    }

    @Override
    public void onResume() {
        super.onResume();

       // Example: a display 1080 px wide gives 864.0, and intValue() makes the dialog 864 px wide
       // at full height.
       Double mWith = AndroidUtils.getDisplayWidth() * 0.8; //是dialog宽度为屏幕宽度的0.8
        getDialog().getWindow().setLayout(mWith.intValue(), WindowManager.LayoutParams.MATCH_PARENT);
        // The listener is set again on each resume, replacing the earlier one. Cancelling the
        // dialog applies the filters just like the sure button, and the cancel itself closes the
        // dialog.
        getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

                sure();
            }
        });
    }

    @Override
    protected String[] provideBroadcastActions() {
        return new String[]{UserCenterActionConstants.CUSTOMER_SEARCH_SELECT_CHOICE
        };
    }

    @Override
    protected void onReceiveBroadcast(String action, Intent intent) {

        if (action.equals(UserCenterActionConstants.CUSTOMER_SEARCH_SELECT_CHOICE)) {

            // Only redraws the rows from the adapter's current data; nothing is fetched again.
            appUserSearchAdapter.notifyDataSetChanged();
        }
    }
}
