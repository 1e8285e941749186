/*
 * Looks up the commission of one order. The check button calls requestCheckCommission, which trims
 * the typed order number, rejects it if blank, and sends it through the order controller's
 * checkCommission. On success the returned value is shown after the "佣金金额: " label.
 */
package com.renralia.crm.usercenter.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.order.OrderCreator;
import com.renralia.crm.order.model.request.CheckCommissionPara;
import com.renralia.gtb.customui.activity.BaseActivity;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.hllbase.base.utils.ToastUtils;

public class CommissionActivity extends BaseActivity {

	private EditText mEditText;
	private Button mCheckBtn;
	private TextView mShowTv;

	private String codeString;

	@Override
	protected int provideLayoutResId() {
		return R.layout.checkcommission_activtiy;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		mEditText = (EditText) findViewById(R.id.ed_tel);
		mCheckBtn = (Button) findViewById(R.id.btn_check);
		mShowTv = (TextView) findViewById(R.id.tv_show);
	}

	@Override
	protected void initListener() {
		mCheckBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestCheckCommission();
			}
		});
	}

	private void requestCheckCommission() {
		// The result view is hidden before validation, so an old amount never sits next to a
		// different, rejected or pending order number.
		mShowTv.setVisibility(View.GONE);
		CheckCommissionPara para = new CheckCommissionPara();
		// Because the text is trimmed, input made only of spaces counts as empty.
		if (mEditText.getText().toString().trim().length() == 0) {
			ToastUtils.showToast("先填写订单号");
			return;
		}

		para.orderNo = mEditText.getText().toString().trim();

		SimpleProgressDialog.show(this);
		OrderCreator.getOrderController().checkCommission(para, new GtbAPICallBack() {
			@Override
			public void onSuccess(Object o) {
				mShowTv.setVisibility(View.VISIBLE);
				// The result object is joined to the label by string conversion, so it appears
				// exactly as its toString gives it.
				mShowTv.setText("佣金金额: " + o);
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
