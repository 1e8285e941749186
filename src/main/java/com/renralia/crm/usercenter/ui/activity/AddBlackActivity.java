/*
 * Adds an app account to a blacklist. The confirm button first checks that an account was typed,
 * then opens a dialog asking for a reason. Only when that dialog's confirm button sees a non-empty
 * reason are the account and reason sent to the user-center controller as userName and remark. The
 * outcome is reported with a toast, and a failure shows the server message when one is given.
 */
package com.renralia.crm.usercenter.ui.activity;

import android.content.DialogInterface;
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
import com.renralia.gtb.customui.dialog.CustomDialogBuilder;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.hllbase.base.utils.StringUtils;
import com.renralia.hllbase.base.utils.ToastUtils;

/**
 * @Description: 拉黑
 */
public class AddBlackActivity extends BaseActivity {
	private EditText mEditText;
	private Button mCheckBtn;
	private TextView mShowTv;

	@Override
	protected int provideLayoutResId() {
		return R.layout.verificationcode_activtiy;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		mEditText = (EditText) findViewById(R.id.ed_tel);
		mCheckBtn = (Button) findViewById(R.id.btn_check);
		mCheckBtn.setText("确定");
		mShowTv = (TextView) findViewById(R.id.tv_show);

	}
	
	@Override
	protected void initSDKTitleBar() {
		super.initSDKTitleBar();
		mSDKTitleBar.setTitle("拉黑");
	}

	@Override
	protected void initListener() {
		mCheckBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestCode();
			}
		});
	}
	
	
	public void requestCode(){
		
		// The account is trimmed before the check, so input made only of spaces is rejected and no
		// dialog opens.
		if("".equals(mEditText.getText().toString().trim())){
			ToastUtils.showToast("请填写APP账号");
			return;
		}
		
		
		// The builder is final because the confirm listener reads the typed reason back from it
		// with getContent.
		final CustomDialogBuilder builder=new CustomDialogBuilder(this, false);
		builder.text(true, "1", true);
		
		builder.title("填写拉黑原因")
				.leftBtn(R.string.cancel_btn, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.rightBtn(R.string.sure_btn, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String content=builder.getContent();
						if(StringUtils.isEmpty(content)){
							ToastUtils.showToast("填写拉黑原因");
							return;
						}
						SimpleProgressDialog.show(AddBlackActivity.this);
						GetVerificationCodePara para = new GetVerificationCodePara();
						// The account is read and trimmed again at send time, so any edit made
						// while the dialog was open is what gets sent.
						para.userName=mEditText.getText().toString().trim();
						para.remark=content;
						UserCenterCreator.getUserCenterController().addBlack(para, new GtbAPICallBack<Void>() {
							@Override
							public void onSuccess(Void model) {
								ToastUtils.showToast("操作成功");
							}
							@Override
							public void onFailed(Object errorMsg) {
								// A null error message shows nothing; any other value is cast to
								// String for the toast.
								if (errorMsg!=null){
									ToastUtils.showToast((String) errorMsg);
								}
							}
						});
						
					}
				});
		builder.build().show();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
	}
	
}
