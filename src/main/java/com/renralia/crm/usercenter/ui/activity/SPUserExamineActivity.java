/*
 * Sends one phone number, plus the logged-in user's phone as vipName, to the user-center
 * controller's examineSpUser call. The call is made when the title bar's right button is pressed.
 * It reuses AddSpUserPara and fills only those two fields.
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

public class SPUserExamineActivity extends BaseActivity implements View.OnClickListener {
    // 客户手机号码
    protected ContentView ct_phone;





    @Override
    protected int provideLayoutResId() {
        return R.layout.sp_user_examine;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ct_phone = (ContentView) findViewById(R.id.ct_phone);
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
        // The right title-bar button submits, using the same request flow as the add screen.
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
        AddSpUserPara para = new AddSpUserPara();

        // The trimmed text must be exactly 11 characters, so blank input or a 10-character entry
        // is rejected.
        if (ct_phone.getRightText().toString().trim().length() != 11) {
            ToastUtils.showToast("未填写电话号码或电话号码不是11位");
            return;
        }
        // Only phone and vipName are set, and the other AddSpUserPara fields keep their defaults.
        para.phone = ct_phone.getRightText().toString().trim();
        //获取当前登录用户的手机号
        para.vipName = UserEntityKeeper.readAccessToken().getPhone();
        SimpleProgressDialog.show(this);
        // Only onSuccess is overridden, so the screen confirms and closes only after a successful
        // examine call.
        UserCenterCreator.getUserCenterController().examineSpUser(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object result) {
                ToastUtils.showToast("审核通过");
                finish();
            }
        });
    }

}
