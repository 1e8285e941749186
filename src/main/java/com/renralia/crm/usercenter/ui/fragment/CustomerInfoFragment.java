/*
 * Shows one customer's details as label and value rows, each a ContentView whose value is set
 * through setRight. The customer id comes from the controller's current tel info. The first load
 * fetches the customer and caches it in customerEntity, and later loads redraw from that cache. A
 * load starts in initData when the fragment is already the visible page, or in setUserVisibleHint
 * when it becomes visible while its view is shown. The edit button opens the customer update flow;
 * either received broadcast drops the cache and fetches again.
 */
package com.renralia.crm.usercenter.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.order.common.OrderActionConstants;
import com.renralia.crm.usercenter.UserCenterCreator;
import com.renralia.crm.usercenter.common.UserCenterActionConstants;
import com.renralia.crm.usercenter.model.entity.CustomerEntity;
import com.renralia.crm.usercenter.model.request.AddVisitRecordPara;
import com.renralia.gtb.customui.contentView.ContentView;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.gtb.customui.fragment.BaseFragment;

/**
 * 描述 ：用户信息
 */
public class CustomerInfoFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Cache of the last fetched customer. When it is null the next requestGetCustomerInfo goes to
     * the server; otherwise the fragment redraws from memory.
     */
    private CustomerEntity customerEntity;

    private ContentView customer_app_usable_point;

    private ContentView customer_app_invited_num;

    private ContentView customer_app_invited;

    private ContentView customer_app_level;

    private ContentView customer_app_createdTime;

    private ContentView customer_app_acount;

    private ContentView customer_company;

    private ContentView customer_fistOrderTime;

    private ContentView customer_lastOrderTime;

    private ContentView customer_name;

    private ContentView customer_phone;

    private ContentView customer_secondPhone;

    private ContentView customer_cityName;

    private ContentView customer_salesManName;

    private ContentView customer_origin;

    private ContentView customer_level;

    private ContentView customer_type;

    private ContentView customer_userBuyGoodsCategory;

    private ContentView customer_communicationResultName;

    private ContentView customer_lastTelemarketingTime;

    private ContentView customer_lastVisitTime;

    private ContentView customer_companyCityArea;
    private ContentView customer_companyAddress;
    private ContentView custom_info_id;
    private ContentView custom_info_sex;
    private ContentView custom_info_house;
    private ContentView custom_info_weixin;

    /**
     * The edit button; its click is the only one onClick handles.
     */
    private TextView edit_btn;

    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_customer_info;
    }

    @Override
    protected void initView(View rootView) {

        // Every id bound here must exist in fragment_customer_info, because updateUi calls
        // setRight on each of these fields without a null check.
        customer_app_usable_point = (ContentView) rootView.findViewById(R.id.customer_app_usable_point);

        customer_app_invited_num = (ContentView) rootView.findViewById(R.id.customer_app_invited_num);
        customer_app_invited = (ContentView) rootView.findViewById(R.id.customer_app_invited);
        customer_app_level = (ContentView) rootView.findViewById(R.id.customer_app_level);
        customer_app_createdTime = (ContentView) rootView.findViewById(R.id.customer_app_createdTime);
        customer_app_acount = (ContentView) rootView.findViewById(R.id.customer_app_acount);

        customer_company = (ContentView) rootView.findViewById(R.id.customer_company);

        customer_fistOrderTime = (ContentView) rootView.findViewById(R.id.customer_fistOrderTime);
        customer_lastOrderTime = (ContentView) rootView.findViewById(R.id.customer_lastOrderTime);

        customer_name = (ContentView) rootView.findViewById(R.id.customer_name);
        customer_phone = (ContentView) rootView.findViewById(R.id.customer_phone);
        customer_secondPhone = (ContentView) rootView.findViewById(R.id.customer_secondPhone);
        customer_cityName = (ContentView) rootView.findViewById(R.id.customer_cityName);
        customer_salesManName = (ContentView) rootView.findViewById(R.id.customer_salesManName);
        customer_origin = (ContentView) rootView.findViewById(R.id.customer_origin);
        customer_level = (ContentView) rootView.findViewById(R.id.customer_level);
        customer_type = (ContentView) rootView.findViewById(R.id.customer_type);
        // Bound to the customer_app_oftenbuy id rather than an id matching the field name; this
        // row shows the customer's userBuyGoodsCategory.
        customer_userBuyGoodsCategory = (ContentView) rootView.findViewById(R.id.customer_app_oftenbuy);
        customer_communicationResultName = (ContentView) rootView.findViewById(R.id.customer_communicationResultName);

        customer_lastTelemarketingTime = (ContentView) rootView.findViewById(R.id.customer_lastTelemarketingTime);
        customer_lastVisitTime = (ContentView) rootView.findViewById(R.id.customer_last_visit_time);
        customer_companyCityArea = (ContentView) rootView.findViewById(R.id.customer_company_city_area);
        customer_companyAddress = (ContentView) rootView.findViewById(R.id.customer_company_address);
        edit_btn = (TextView) rootView.findViewById(R.id.edit_btn);

        custom_info_id = (ContentView) rootView.findViewById(R.id.custom_info_id);
        custom_info_house = (ContentView) rootView.findViewById(R.id.custom_info_house);
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {

        // Loads only when the fragment is already the visible page; a fragment off screen waits
        // for setUserVisibleHint instead.
        if (getUserVisibleHint()) {
            requestGetCustomerInfo();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible() is false until the view exists and is shown, so a hint that arrives earlier
        // is skipped and initData does the first load. Each later return to this page redraws from
        // the cache.
        if (isVisibleToUser && isVisible()) {
            requestGetCustomerInfo();
        }
    }

    @Override
    protected void initListener() {
        edit_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.edit_btn) {
            // Opens the edit screen. This fragment reloads only when the CUSTOMER_UPDATE_INFO
            // broadcast arrives.
            UserCenterCreator.getUserCenterFlow().enterCustomerUpdate(getContext());
        }
    }

    private void requestGetCustomerInfo() {

        // A cache hit redraws without the progress dialog or a network call.
        if (customerEntity != null) {
            updateUi(customerEntity);
            return;
        }

        // The visit-record parameter type is used as the request body here, carrying only
        // customerId.
        AddVisitRecordPara para = new AddVisitRecordPara();

        // The controller's tel info must already hold this customer before the fragment loads.
        para.customerId = UserCenterCreator.getUserCenterController().getTelInfo().customerId;

        SimpleProgressDialog.show(getActivity());

        // Only onSuccess is handled. On failure customerEntity stays null, so the next visibility
        // change or broadcast fetches again.
        UserCenterCreator.getUserCenterController().getCustomerInfo(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object data) {

                // Cached before drawing, so later visibility changes skip the fetch.
                customerEntity = (CustomerEntity) data;
                updateUi(customerEntity);
            }
        });
    }

    private void updateUi(CustomerEntity customerEntity) {

        // The app-account rows get defaults for null values: "0" for points, "未注册" when there is
        // no app account, and empty text for the rest.
        customer_app_usable_point.setRight(customerEntity.userAvailableIntegral == null ? "0" : customerEntity.userAvailableIntegral);
        customer_app_level.setRight(customerEntity.userLevelName == null ? "" : customerEntity.userLevelName);
        customer_app_acount.setRight((customerEntity.userAppName == null ? "未注册" : customerEntity.userAppName));
        customer_app_createdTime.setRight((customerEntity.userCreatedTime == null ? "" : customerEntity.userCreatedTime));
        customer_app_invited.setRight((customerEntity.userInviteCode == null ? "" : customerEntity.userInviteCode));
        customer_app_invited_num.setRight((customerEntity.userInviteCodeUseTime == null ? "" : customerEntity.userInviteCodeUseTime));

        // From here on most values are passed as received, so a null field goes straight to
        // setRight.
        customer_company.setRight(customerEntity.company);

        customer_name.setRight(customerEntity.name);
        customer_phone.setRight(customerEntity.phone);
        customer_secondPhone.setRight(customerEntity.secondPhone);
        customer_cityName.setRight(customerEntity.cityName);
        customer_salesManName.setRight(customerEntity.salesmanName);
        customer_origin.setRight(customerEntity.originName);
        customer_level.setRight(customerEntity.levelName);
        customer_type.setRight(customerEntity.typeName);
        customer_userBuyGoodsCategory.setRight(customerEntity.userBuyGoodsCategory);
        customer_communicationResultName.setRight(customerEntity.communicationResultName);
        customer_lastTelemarketingTime.setRight(customerEntity.lastTelemarketingTime);
        customer_lastVisitTime.setRight(customerEntity.lastVisitTime);
        customer_companyCityArea.setRight((customerEntity.companyCityIdName == null || (customerEntity.companyCityIdName + " " + customerEntity.companyAreaIdName) == null) ? "" : customerEntity.companyAreaIdName);
        customer_companyAddress.setRight((customerEntity.companyAddress == null ? "" : customerEntity.companyAddress));

        customer_fistOrderTime.setRight(customerEntity.firstOrderTime);
        customer_lastOrderTime.setRight(customerEntity.lastOrderTime);

        // Card id and membership star name fill the two rows bound last in initView.
        custom_info_id.setRight((customerEntity.cardId));
        custom_info_house.setRight((customerEntity.membershipStarName));
    }

    @Override
    protected String[] provideBroadcastActions() {
        // These two actions are the only ones this fragment receives, and onReceiveBroadcast
        // handles both the same way.
        return new String[]{
                UserCenterActionConstants.CUSTOMER_UPDATE_INFO,
                OrderActionConstants.ADD_COMMUNICATE_SUCCESS
        };
    }

    @Override
    protected void onReceiveBroadcast(String action, Intent intent) {

        if (action.equals(UserCenterActionConstants.CUSTOMER_UPDATE_INFO) ||
                action.equals(OrderActionConstants.ADD_COMMUNICATE_SUCCESS)) {
            // The cached entity is dropped first, so both actions load the changed customer.
            customerEntity = null;
            // The fetch runs at once whether or not the fragment is visible, and it shows the
            // progress dialog.
            requestGetCustomerInfo();
        }
    }
}
