/*
 * Looks up the verification code sent to a phone number and lets the user copy it. requestCode
 * validates the typed number, asks the controller for the code, stores it in codeString and shows
 * it in mShowTv. Tapping that view copies codeString to the clipboard. An empty reply or a failure
 * clears codeString and hides the view, so the copy handler only sees a code from the latest
 * successful lookup.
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
import com.renralia.gtb.customui.activity.BaseActivity;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.hllbase.base.utils.ToastUtils;

/**
 * 通过电话号码找出手机的验证码
 */
public class VerificationCodeActivity extends BaseActivity {
    private EditText mEditText;
    private Button mCheckBtn;
    private TextView mShowTv;
    /**
     * Code from the latest lookup, or null when there is none; the copy handler checks for null.
     */
    private String codeString;

    @Override
    protected void initView(Bundle savedInstanceState) {

        mEditText = (EditText) findViewById(R.id.ed_tel);
        mCheckBtn = (Button) findViewById(R.id.btn_check);
        mShowTv = (TextView) findViewById(R.id.tv_show);
    }

    /**
     * 初始化
     *
     * @param savedInstanceState
     */
    @Override
    protected void initData(Bundle savedInstanceState) {


    }

    @Override
    protected void initListener() {
        mCheckBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCode();
            }
        });

        mShowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This guards taps made before any code was found or after a lookup cleared it.
                if (codeString == null) {
                    ToastUtils.showToast("没有内容复制");
                    return;
                }
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // "tel_code" is only the clip label; the clip text is the bare code, without the
                // label text shown on screen.
                cm.setPrimaryClip(ClipData.newPlainText("tel_code", codeString));
                ToastUtils.showToast("复制成功");
            }
        });
    }

    public void requestCode() {
        // Input that is only whitespace counts as empty after trim.
        if ("".equals(mEditText.getText().toString().trim())) {
            ToastUtils.showToast("请填写手机号码再查询");
            return;
        }
        SimpleProgressDialog.show(this);
        GetVerificationCodePara getVerificationCodePara = new GetVerificationCodePara();
        getVerificationCodePara.mobile = mEditText.getText().toString().trim();

        UserCenterCreator.getUserCenterController().getCode(getVerificationCodePara, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object data) {
                String code = (String) data;
                // An empty-string reply means no code; it is handled like a failure except for the
                // toast.
                if ("".equals(code)) {
                    codeString = null;
                    mShowTv.setVisibility(View.GONE);
                    ToastUtils.showToast("暂无验证码");
                } else {
                    codeString = code;
                    mShowTv.setVisibility(View.VISIBLE);
                    mShowTv.setText("验证码:" + code + "(点击复制)");
                }
            }

            @Override
            public void onFailed(Object data) {
                codeString = null;
                mShowTv.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    @Override
    protected int provideLayoutResId() {
        return R.layout.verificationcode_activtiy;
    }


}
