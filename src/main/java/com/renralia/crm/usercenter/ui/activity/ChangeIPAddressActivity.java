/*
 * Screen with two text fields, a check button and a hidden text view for a verification code. The
 * button checks that neither field is blank and reports the outcome by toast. requestCode looks up
 * a code for the mobile number in the first field, keeps it in codeString and shows the hidden
 * view when one exists; tapping that view copies codeString to the clipboard.
 */
package com.renralia.crm.usercenter.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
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

public class ChangeIPAddressActivity extends BaseActivity {
    private EditText mEditText,mEditText1;
    private Button mCheckBtn;
    private TextView mShowTv;
    /**
     * Holds the last code found; null before any lookup and after an empty or failed one, which
     * the copy handler checks.
     */
    private String codeString;
    @Override
    protected int provideLayoutResId() {
        return R.layout.change_ip_act;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mEditText=(EditText)findViewById(R.id.ed_tel);
        mEditText1=(EditText)findViewById(R.id.ed_tel1);
        mCheckBtn=(Button)findViewById(R.id.btn_check);
        mShowTv=(TextView)findViewById(R.id.tv_show);
        mShowTv.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        mCheckBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are trimmed first, so text made only of spaces counts as empty.
                if (mEditText.getText().toString().trim().length() == 0) {
                    ToastUtils.showToast("未空不能修改");
                } else if (mEditText1.getText().toString().trim().length() == 0) {
                    ToastUtils.showToast("未空不能修改");
                }else {
                    ToastUtils.showToast("修改成成功");
                }
            }
        });
        mShowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the stored code rather than the view's text, so the "验证码:" prefix and the
                // trailing hint stay out of the clipboard.
                if (codeString==null){
                    ToastUtils.showToast("没有内容复制");
                }else {
//                        复制粘贴板
                    ClipboardManager cmb = (ClipboardManager) ChangeIPAddressActivity.this.getSystemService(ChangeIPAddressActivity.this.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("tel_code",codeString));
                    ToastUtils.showToast("复制成功");
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {}

    /**
     * Needs a non-blank number in the first field; it shows the progress dialog and sends the
     * trimmed number to the user-center controller.
     */
    public void requestCode() {
        if ("".equals(mEditText.getText().toString().trim())) {
            ToastUtils.showToast("请填写手机号码再查询");
            return;
        }
        SimpleProgressDialog.show(this);
        GetVerificationCodePara getVerificationCodePara = new GetVerificationCodePara();
        getVerificationCodePara.mobile = mEditText.getText().toString().trim();
        UserCenterCreator.getUserCenterController().getCode(getVerificationCodePara, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object object) {
                String code = (String) object;
                // An empty string means there is no code; clearing codeString and hiding the view
                // stops an earlier code from being copied.
                if ("".equals(code)) {
                    codeString=null;
                    mShowTv.setVisibility(View.GONE);
                    ToastUtils.showToast("暂无验证码");
                } else {
                    codeString=code;
                    mShowTv.setVisibility(View.VISIBLE);
                    mShowTv.setText("验证码:"+code+"(点击复制)");
                }
            }

            @Override
            public void onFailed(Object object) {
                // On failure the previous code is also dropped, so the view and codeString never
                // show a code from another lookup.
                codeString=null;
                mShowTv.setVisibility(View.GONE);
            }
        });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
