/*
 * Shows a value the user can tap to copy to the clipboard. On start it displays the device's
 * unique id from AppUtils. Entering a phone number and pressing the button replaces that id with
 * the verification code the server returns for the number. When there is no code, or the call
 * fails, the text is hidden. codeString holds whatever is currently copyable and is null when
 * nothing is.
 */
package com.renralia.crm.usercenter.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.usercenter.UserCenterCreator;
import com.renralia.crm.usercenter.model.request.GetVerificationCodePara;
import com.renralia.crm.utils.AppUtils;
import com.renralia.gtb.customui.activity.BaseActivity;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.hllbase.base.utils.ToastUtils;

/**
 *
 * 注册码获取页面
 */

public class DeviceCodeActivity extends BaseActivity {
    private EditText  mEditText;
    private Button mCheckBtn;
    private TextView mShowTv;
    /**
     * The value the copy tap places on the clipboard; null means there is nothing to copy.
     */
    private String codeString;

    @Override
    protected void initView(Bundle bundle) {
        mEditText = (EditText) findViewById(R.id.ed_tel);
        mCheckBtn = (Button) findViewById(R.id.btn_check);
        mShowTv = (TextView) findViewById(R.id.tv_show);
    }

    @Override
    protected void initListener() {
        mCheckBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCode();
            }
        });

        //获取系统剪贴板
        mShowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // codeString becomes null after an empty or failed lookup, so the tap only shows a
                // toast.
                if (codeString == null) {
                    ToastUtils.showToast("没有内容复制");
                    return;
                }
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                //创建剪贴板对象 剪贴板的实例，传入一个名称和一个内容
                ClipData clip = ClipData.newPlainText("tel_code",codeString);
                //提交数据到剪贴板
                clipboard.setPrimaryClip(clip);
                ToastUtils.showToast("复制成功");
            }
        });
    }


    public void requestCode() {
        // Blank or whitespace-only input is rejected before any dialog is shown or any request is
        // sent.
        if ("".equals(mEditText.getText().toString().trim())) {
            ToastUtils.showToast("请填写手机号码再查询");
            return;
        }
        SimpleProgressDialog.show(this);
        GetVerificationCodePara verificationCodePara = new GetVerificationCodePara();
        verificationCodePara.mobile = mEditText.getText().toString().trim();
        UserCenterCreator.getUserCenterController().getCode(verificationCodePara, new GtbAPICallBack<String>() {
            @Override
            public void onSuccess(String element) {
                // An empty string from the server means there is no code for the number. Clearing
                // codeString stops the copy tap from copying a stale value.
                if ("".equals(element)){
                    codeString = null;
                    mShowTv.setVisibility(View.GONE);
                    ToastUtils.showToast("暂无验证码");
                    return;
                }
                codeString = element;
                mShowTv.setVisibility(View.VISIBLE);
                // For example, code 1234 is shown as "验证码:1234(点击复制)".
                mShowTv.setText("验证码:"+element+"(点击复制)");
            }

            @Override
            public void onFailed(Object o) {
                // A failure hides the text and clears the copyable value, the same as an empty
                // result.
                codeString = null;
                mShowTv.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void initData(Bundle bundle) {
         // The first copyable value is the device id, so the copy tap works before any lookup.
         codeString = new AppUtils(this).getUniqueID();
        mShowTv.setText(codeString+"(点击复制)");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.devicecode_activtiy;
    }
}
