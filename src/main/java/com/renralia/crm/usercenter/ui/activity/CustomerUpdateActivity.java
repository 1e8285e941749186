/*
 * Reuses the add-customer form to edit an existing customer. initData first clears the
 * controller's selected identity types, then prefills the fields from the controller's current
 * customer, hides the follow-up fields and records the customer's id. Only after that does it
 * register for text changes. Edits to five text fields are then copied into the shared
 * customerAddPara, and the title-bar right action sends that parameter together with the identity
 * types selected at that moment. On success the selection is cleared again, the screen closes and
 * a broadcast announces the update.
 */
package com.renralia.crm.usercenter.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.usercenter.UserCenterCreator;
import com.renralia.crm.usercenter.common.UserCenterActionConstants;
import com.renralia.crm.usercenter.model.entity.CustomerEntity;
import com.renralia.crm.usercenter.model.request.CustomerGetSelectPara;
import com.renralia.gtb.customui.contentView.ContentView;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.hllbase.base.LocalBroadcasts;
import com.renralia.hllbase.base.utils.ToastUtils;

/**
 * Acts as the right-text listener for the company, address, name, phone and second-phone fields,
 * and overrides the right title-bar action to save instead of add.
 */
public class CustomerUpdateActivity extends CustomerAddActivity implements ContentView.OnRightTextChangeListener {
    @Override
    protected void initSDKTitleBar() {
        super.initSDKTitleBar();
        mSDKTitleBar.setTitle("修改客户");
    }

    @Override
    protected void initData(Bundle bundle) {
        // Cleared first so identity types picked on an earlier screen do not carry into this edit.
        // requestCustomerUpdate sends whatever is selected when the user saves.
        UserCenterCreator.getUserCenterController().setSelectCustomerIdentityTypeIds(null);
        UserCenterCreator.getUserCenterController().setSelectCustomerIdentityTypeNames(null);
        CustomerEntity entity = UserCenterCreator.getUserCenterController().getCurrentCustomerEntity();
        // Prefilling runs before initRightTextChangeListener, so no listener from this class is
        // attached while these values are set.
        customer_add_company.setRight(entity.company, false);
        customer_add_name.setRight(entity.name, false);
        customer_add_phone.setRight(entity.phone, false);
        customer_add_secondPhone.setRight(entity.secondPhone, false);
        customer_add_salesmanParent.setRight(entity.salesmanName, false);

        customer_add_origin.setRight(entity.originName, false);
        customer_add_type.setRight(entity.typeName, false);
        customer_add_communicationResult.setRight(entity.communicationResultName, false);
        customer_add_lastVisitTime.setRight(entity.lastVisitTime, false);
        customer_add_lastTelemarketingTime.setRight(entity.lastTelemarketingTime, false);

        // These three follow-up fields are filled but hidden, so they cannot be changed on this
        // screen.
        customer_add_lastTelemarketingTime.setVisibility(View.GONE);
        customer_add_lastVisitTime.setVisibility(View.GONE);
        customer_add_communicationResult.setVisibility(View.GONE);

        // City and area names are joined by a single space into one display value.
        customer_add_companyArea.setRight(entity.companyCityIdName + " " + entity.companyAreaIdName, false);
        customer_add_companyAddress.setRight(entity.companyAddress, false);

        // Stored so that requestCustomerUpdate can copy it into id when saving.
        customerAddPara.customerId = entity.id;
        initRightTextChangeListener();
    }

    private void initRightTextChangeListener() {
        customer_add_company.setOnRightTextChangeListener(this);
        customer_add_companyAddress.setOnRightTextChangeListener(this);
        customer_add_name.setOnRightTextChangeListener(this);
        customer_add_phone.setOnRightTextChangeListener(this);
        customer_add_secondPhone.setOnRightTextChangeListener(this);
    }

    @Override
    public void onRightClicked() {
        requestCustomerUpdate();
    }

    /**
     * Each change overwrites the matching field of customerAddPara with the trimmed text. Fields
     * the user never edits keep the value customerAddPara already held, and any other view id is
     * ignored.
     */
    @Override
    public void onRightTextChange(View view) {
        switch (view.getId()) {
            case R.id.customer_add_company:
                customerAddPara.company = customer_add_company.getRightText().toString().trim();
                break;
            case R.id.customer_add_companyAddress:
                customerAddPara.companyAddress = customer_add_companyAddress.getRightText().toString().trim();
                break;
            case R.id.customer_add_name:
                customerAddPara.name = customer_add_name.getRightText().toString().trim();
                break;
            case R.id.customer_add_phone:
                customerAddPara.phone = customer_add_phone.getRightText().toString().trim();
                break;
            case R.id.customer_add_secondPhone:
                customerAddPara.secondPhone = customer_add_secondPhone.getRightText().toString().trim();
                break;
        }
    }

    private void requestCustomerUpdate() {
        SimpleProgressDialog.show(this);
        // The update identifies the customer by id, copied from the customerId stored in initData.
        customerAddPara.id = customerAddPara.customerId;
        // This is null unless identity types were chosen after initData cleared them.
        customerAddPara.identityTypeId = UserCenterCreator.getUserCenterController().getSelectCustomerIdentityTypeIds();
        UserCenterCreator.getUserCenterController().customerUpdate(customerAddPara, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object element) {
                // Cleared so the next form opens with no selection carried over.
                UserCenterCreator.getUserCenterController().setSelectCustomerIdentityTypeIds(null);
                UserCenterCreator.getUserCenterController().setSelectCustomerIdentityTypeNames(null);
                CustomerUpdateActivity.this.finish();
                LocalBroadcasts.sendLocalBroadcast(UserCenterActionConstants.CUSTOMER_UPDATE_INFO);
                ToastUtils.showToast("保存成功");
            }
        });


    }

    @Override
    protected CustomerGetSelectPara initCustomerGetSelectPara() {
        CustomerGetSelectPara para = new CustomerGetSelectPara();
        // Overrides the parent form's option request; this screen asks with type 2.
        para.type = 2;
        return para;
    }
}
