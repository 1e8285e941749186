/*
 * Collects a phone number, a name and a supplier company from three ContentView rows. It sends
 * them, together with the logged-in user's phone, to the user-center controller's addSpUser call.
 * Submission is triggered by the title bar's right button through onRightClicked, and the left
 * button and back both close the screen.
 */
package com.renralia.crm.usercenter.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.session.common.UserEntityKeeper;
import com.renralia.crm.usercenter.UserCenterCreator;
import com.renralia.crm.usercenter.model.request.AddSpUserPara;
import com.renralia.gtb.customui.activity.BaseActivity;
import com.renralia.gtb.customui.contentView.ContentView;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.hllbase.base.utils.ToastUtils;

public class SPUserAddActivity extends BaseActivity implements View.OnClickListener {
    // 客户手机号码
    protected ContentView ct_phone;
    //姓名
    protected ContentView ct_name;


    // 经销商公司
    protected ContentView ct_supplier;

    // 城市名称
    protected ContentView ct_city;


    @Override
    protected int provideLayoutResId() {
        return R.layout.sp_user_add;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ct_phone = (ContentView) findViewById(R.id.ct_phone);
        ct_supplier = (ContentView) findViewById(R.id.ct_supplier);
        ct_name = (ContentView) findViewById(R.id.ct_name);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {


    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }



    @Override
    public void onRightClicked() {
        // The right title-bar button is the submit action for this form.
        requestCreateCustomer();
    }

    @Override
    public void onLeftClicked() {
        finish();
    }




    @Override
    public void onClick(View v) {

    }

    private void requestCreateCustomer() {
        // The request object is created before validation, and it is simply dropped when a check
        // fails.
        AddSpUserPara para = new AddSpUserPara();

        // Length is measured after trimming, so an empty or whitespace-only entry fails. Exactly
        // 11 characters are required.
        if (ct_phone.getRightText().toString().trim().length() != 11) {
            ToastUtils.showToast("未填写电话号码或电话号码不是11位");
            return;
        }
        // The name and company only need to be non-empty after trimming.
        if (ct_name.getRightText().toString().trim().length() ==0) {
            ToastUtils.showToast("未填写名字");
            return;
        }

        if (ct_supplier.getRightText().toString().trim().length() ==0) {
            ToastUtils.showToast("未填写经销商公司");
            return;
        }
        para.companyName = ct_supplier.getRightText().toString().trim();
        para.phone = ct_phone.getRightText().toString().trim();
        para.name = ct_name.getRightText().toString().trim();
        //获取当前登录用户的手机号
        para.vipName = UserEntityKeeper.readAccessToken().getPhone();
        SimpleProgressDialog.show(this);
        // Only onSuccess is overridden, so the confirmation toast and finish happen only after a
        // successful add.
        UserCenterCreator.getUserCenterController().addSpUser(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object result) {
                ToastUtils.showToast("添加成功");
                finish();
            }
        });
    }

}
