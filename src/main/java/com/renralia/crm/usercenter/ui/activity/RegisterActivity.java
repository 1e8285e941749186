/*
 * Validates a phone number, an invite code and a password typed by the user and sends them to the
 * user-center controller's resigter call. On success it confirms and closes the screen. The
 * register button's click handler is attached in initData and uses btnRegister, which initView
 * binds.
 */
package com.renralia.crm.usercenter.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.usercenter.UserCenterCreator;
import com.renralia.crm.usercenter.model.request.ResigterAppAccouthPara;
import com.renralia.gtb.customui.activity.BaseActivity;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.hllbase.base.utils.StringUtils;
import com.renralia.hllbase.base.utils.ToastUtils;

public class RegisterActivity extends BaseActivity {
    private Button btnRegister;
    private EditText etUserName;
    private EditText etInviteCode;
    private EditText etRandomCode;
    private EditText verification_et;
    private Button btnGetInviteCode;
    private Button btnGetRandom;


    @Override
    protected void initView(Bundle savedInstanceState) {
        btnRegister = (Button) findViewById(R.id.btn_register);
        etUserName = (EditText) findViewById(R.id.et_rigister_userName);
        // The view with the password id is held in etRandomCode, and register reads it as the
        // password.
        etRandomCode = (EditText) findViewById(R.id.et_rigister_psw);
        etInviteCode = (EditText)findViewById(R.id.et_rigister_inviter);


    }



    @Override
    protected void initListener() {



    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    register();
            }
        });

    }


    public void register(){
        // Only text of exactly 11 characters is accepted, and empty text is checked first. The
        // text is not trimmed, so leading or trailing spaces count toward the length.
        if (StringUtils.isEmpty(etUserName.getText().toString()) || etUserName.getText().toString().length()!= 11){         //判断手机号码是否为空或不是11位
            ToastUtils.showToast("手机号码不正确");
            return;
        }
        if (StringUtils.isEmpty(etInviteCode.getText().toString())){
            ToastUtils.showToast("未填写邀请码");
            return;
        }
        // The password must be at least 6 characters: "12345" is rejected and "123456" passes.
        if (StringUtils.isEmpty(etRandomCode.getText().toString()) || etRandomCode.getText().toString().length() < 6) {        //密码格式判断
            ToastUtils.showToast("密码必须是大于六位");
            return;
        }


        ResigterAppAccouthPara resigterAppAccouthPara = new ResigterAppAccouthPara();
        // All three fields are sent untrimmed, exactly as typed.
        resigterAppAccouthPara.inviteCode = etInviteCode.getText().toString();
        resigterAppAccouthPara.name = etUserName.getText().toString();
        resigterAppAccouthPara.password = etRandomCode.getText().toString();
        // The dialog opens only after all three checks pass and the request object is filled.
        SimpleProgressDialog.show(this);
        UserCenterCreator.getUserCenterController().resigter(resigterAppAccouthPara,new GtbAPICallBack() {

            @Override
            public void onSuccess(Object result) {
                ToastUtils.showToast("注册成功");
                // The screen closes only on success. On failure it stays open so the user can
                // retry.
                finish();
            }

            @Override
            public void onFailed(Object result) {
                // A null result shows nothing. Any other result is cast to String for the toast.
                if (result != null){
                    ToastUtils.showToast((String)result);
                }
            }

        });
    }



    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_register;
    }
}
