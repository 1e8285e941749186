/*
 * Raises the credit line of a selected salesman. Tapping the member row loads salesmen through
 * getSelectYeWuYuan, groups them into city sections and opens SelectYeWuYuanDialog at the bottom
 * of the screen. A pick stores the salesman in mSelectYeWuYanData, shows the name, and puts the
 * current quota in the amount hint. The button calls requestCode, which needs a pick and a
 * non-blank amount. It then sends takeHeightAcount with the amount, the salesman id and the
 * creator name taken from the saved access token.
 */
package com.renralia.crm.usercenter.ui.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.session.common.UserEntityKeeper;
import com.renralia.crm.usercenter.UserCenterCreator;
import com.renralia.crm.usercenter.model.SelectYeWuYanData;
import com.renralia.crm.usercenter.model.entity.SelectYeWuYuanEntity;
import com.renralia.crm.usercenter.model.request.GetVerificationCodePara;
import com.renralia.crm.usercenter.ui.view.SelectYeWuYuanDialog;
import com.renralia.gtb.customui.activity.BaseActivity;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.hllbase.base.utils.BigDecimalUtils;
import com.renralia.hllbase.base.utils.ToastUtils;

import java.util.ArrayList;

public class CreditActivity extends BaseActivity {

	/**
	 * Submit button, wired to requestCode.
	 */
	private Button mCheckBtn;

	@Override
	protected int provideLayoutResId() {
		return R.layout.credit_activtiy;
	}

	/**
	 * Amount input, limited in initView to decimal number entry.
	 */
	private EditText et_select_dialog_credit;
	private TextView tv_select_dialog_member;
	/**
	 * Last salesman picked in the dialog. It is null until the first pick and kept across later
	 * openings of the dialog.
	 */
	private SelectYeWuYanData mSelectYeWuYanData;
	private RelativeLayout select_dialog_member;

	@Override
	protected void initView(Bundle savedInstanceState) {
		tv_select_dialog_member = (TextView) findViewById(R.id.tv_select_dialog_member);
		select_dialog_member = (RelativeLayout) findViewById(R.id.select_dialog_member);
		mCheckBtn = (Button) findViewById(R.id.btn_check);
		et_select_dialog_credit = (EditText) findViewById(R.id.et_select_dialog_credit);
		// Combining the class and decimal flags lets the keyboard accept digits and a decimal
		// point only.
		et_select_dialog_credit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
	}

	@Override
	protected void initListener() {
		mCheckBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestCode();
			}
		});
		select_dialog_member.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSelectDialog();
			}
		});
	}

	/**
	 * A new request and a new dialog are made on every tap, so the list always reflects the latest
	 * server data.
	 */
	public void showSelectDialog() {
		SimpleProgressDialog.show(CreditActivity.this);
		// The request object is sent with no fields set.
		GetVerificationCodePara para = new GetVerificationCodePara();
		UserCenterCreator.getUserCenterController().getSelectYeWuYuan(para, new GtbAPICallBack() {
			@Override
			public void onSuccess(Object o) {
				final SelectYeWuYuanEntity selectYeWuYuanEntity = (SelectYeWuYuanEntity) o;

				// listAll is a flat list of section headers, and each header's ywyArr holds that
				// section's salesmen. For example, two entries in SHSalesmanList and three in
				// NJSalesmanList give two headers, with two and three children.
				ArrayList<SelectYeWuYanData> listAll = new ArrayList<>();
				for (int i = 0; i < selectYeWuYuanEntity.SHSalesmanList.size(); i++) {
					// The header is created only on the first element, using that element's
					// cityName and cityId, so an empty source list adds no section at all.
					if (i == 0) {// 添加 分区标题数据模型
						SelectYeWuYanData selectYeWuYanData = new SelectYeWuYanData();
						selectYeWuYanData.Name = selectYeWuYuanEntity.SHSalesmanList.get(i).cityName;
						selectYeWuYanData.id = selectYeWuYuanEntity.SHSalesmanList.get(i).cityId;
						selectYeWuYanData.ywyArr = new ArrayList<>();
						listAll.add(selectYeWuYanData);
					}

					SelectYeWuYanData selectYeWuYanDataYW = new SelectYeWuYanData();
					selectYeWuYanDataYW.Name = selectYeWuYuanEntity.SHSalesmanList.get(i).name;
					selectYeWuYanDataYW.id = selectYeWuYuanEntity.SHSalesmanList.get(i).id;
					selectYeWuYanDataYW.Quota = selectYeWuYuanEntity.SHSalesmanList.get(i).creditLine;
					// The last element of listAll is always the header just added for the current
					// source list, because the header is appended at i == 0 before any child.
					listAll.get(listAll.size() - 1).ywyArr.add(selectYeWuYanDataYW);
				}

				// The same grouping repeats for each source list. The order of these loops fixes
				// the order of sections in the dialog.
				for (int i = 0; i < selectYeWuYuanEntity.NJSalesmanList.size(); i++) {
					if (i == 0) {// 添加 分区标题数据模型
						SelectYeWuYanData selectYeWuYanData = new SelectYeWuYanData();
						selectYeWuYanData.Name = selectYeWuYuanEntity.NJSalesmanList.get(i).cityName;
						selectYeWuYanData.id = selectYeWuYuanEntity.NJSalesmanList.get(i).cityId;
						selectYeWuYanData.ywyArr = new ArrayList<>();
						listAll.add(selectYeWuYanData);
					}

					SelectYeWuYanData selectYeWuYanDataYW = new SelectYeWuYanData();
					selectYeWuYanDataYW.Name = selectYeWuYuanEntity.NJSalesmanList.get(i).name;
					selectYeWuYanDataYW.id = selectYeWuYuanEntity.NJSalesmanList.get(i).id;
					selectYeWuYanDataYW.Quota = selectYeWuYuanEntity.NJSalesmanList.get(i).creditLine;
					listAll.get(listAll.size() - 1).ywyArr.add(selectYeWuYanDataYW);
				}

				for (int i = 0; i < selectYeWuYuanEntity.YZSalesmanList.size(); i++) {
					if (i == 0) {// 添加 分区标题数据模型
						SelectYeWuYanData selectYeWuYanData = new SelectYeWuYanData();
						selectYeWuYanData.Name = selectYeWuYuanEntity.YZSalesmanList.get(i).cityName;
						selectYeWuYanData.id = selectYeWuYuanEntity.YZSalesmanList.get(i).cityId;
						selectYeWuYanData.ywyArr = new ArrayList<>();
						listAll.add(selectYeWuYanData);
					}

					SelectYeWuYanData selectYeWuYanDataYW = new SelectYeWuYanData();
					selectYeWuYanDataYW.Name = selectYeWuYuanEntity.YZSalesmanList.get(i).name;
					selectYeWuYanDataYW.id = selectYeWuYuanEntity.YZSalesmanList.get(i).id;
					selectYeWuYanDataYW.Quota = selectYeWuYuanEntity.YZSalesmanList.get(i).creditLine;
					listAll.get(listAll.size() - 1).ywyArr.add(selectYeWuYanDataYW);
				}

				for (int i = 0; i < selectYeWuYuanEntity.TZSalesmanList.size(); i++) {
					if (i == 0) {// 添加 分区标题数据模型
						SelectYeWuYanData selectYeWuYanData = new SelectYeWuYanData();
						selectYeWuYanData.Name = selectYeWuYuanEntity.TZSalesmanList.get(i).cityName;
						selectYeWuYanData.id = selectYeWuYuanEntity.TZSalesmanList.get(i).cityId;
						selectYeWuYanData.ywyArr = new ArrayList<>();
						listAll.add(selectYeWuYanData);
					}

					SelectYeWuYanData selectYeWuYanDataYW = new SelectYeWuYanData();
					selectYeWuYanDataYW.Name = selectYeWuYuanEntity.TZSalesmanList.get(i).name;
					selectYeWuYanDataYW.id = selectYeWuYuanEntity.TZSalesmanList.get(i).id;
					selectYeWuYanDataYW.Quota = selectYeWuYuanEntity.TZSalesmanList.get(i).creditLine;
					listAll.get(listAll.size() - 1).ywyArr.add(selectYeWuYanDataYW);
				}

				for (int i = 0; i < selectYeWuYuanEntity.ZJSalesmanList.size(); i++) {
					if (i == 0) {// 添加 分区标题数据模型
						SelectYeWuYanData selectYeWuYanData = new SelectYeWuYanData();
						selectYeWuYanData.Name = selectYeWuYuanEntity.ZJSalesmanList.get(i).cityName;
						selectYeWuYanData.id = selectYeWuYuanEntity.ZJSalesmanList.get(i).cityId;
						selectYeWuYanData.ywyArr = new ArrayList<>();
						listAll.add(selectYeWuYanData);
					}

					SelectYeWuYanData selectYeWuYanDataYW = new SelectYeWuYanData();
					selectYeWuYanDataYW.Name = selectYeWuYuanEntity.ZJSalesmanList.get(i).name;
					selectYeWuYanDataYW.id = selectYeWuYuanEntity.ZJSalesmanList.get(i).id;
					selectYeWuYanDataYW.Quota = selectYeWuYuanEntity.ZJSalesmanList.get(i).creditLine;
					listAll.get(listAll.size() - 1).ywyArr.add(selectYeWuYanDataYW);
				}

				// The dialog is opened only after the whole of listAll has been built.
				SelectYeWuYuanDialog mAddressCDialog = new SelectYeWuYuanDialog(CreditActivity.this, listAll);
				mAddressCDialog.showAtLocation(select_dialog_member, Gravity.BOTTOM, 0, 0);
				mAddressCDialog.setAddresskListener(new SelectYeWuYuanDialog.OnAddressCListener() {
					@Override
					public void onClick(SelectYeWuYanData selectYeWuYanData) {
						// The stored pick is replaced only when the id differs. Re-picking the
						// same salesman leaves the name, the hint and any typed amount untouched.
						if (mSelectYeWuYanData == null || !mSelectYeWuYanData.id.equals(selectYeWuYanData.id)) {
							mSelectYeWuYanData = selectYeWuYanData;
							tv_select_dialog_member.setText(mSelectYeWuYanData.Name);
							// Only the hint changes. Text already typed in the amount field is
							// kept.
							et_select_dialog_credit.setHint(BigDecimalUtils.format(mSelectYeWuYanData.Quota));
						}
					}
				});
			}

			@Override
			public void onFailed(Object o) {
				// The failure value is cast to String and shown as the toast text.
				ToastUtils.showToast((String) o);
			}
		});
	}

	/**
	 * Validates the pick, then the trimmed amount, stopping at the first missing one with a toast.
	 */
	public void requestCode() {
		if (mSelectYeWuYanData == null) {
			ToastUtils.showToast("请选择业务员");
			return;
		}

		if (et_select_dialog_credit.getText().toString().trim().length() == 0) {
			ToastUtils.showToast("请填写金额");
			return;
		}

		SimpleProgressDialog.show(this);
		final GetVerificationCodePara para = new GetVerificationCodePara();
		// The amount is sent as trimmed text, not parsed as a number.
		para.creditLine = et_select_dialog_credit.getText().toString().trim();
		para.updateManId = mSelectYeWuYanData.id;
		// The creator name is read from the saved access token at send time.
		para.creater = UserEntityKeeper.readAccessToken().getSalesmanName();

		UserCenterCreator.getUserCenterController().takeHeightAcount(para, new GtbAPICallBack() {
			@Override
			public void onSuccess(Object o) {
				// On success only a toast appears. The selection and the amount remain in place
				// for another request.
				ToastUtils.showToast("提额成功");
			}

			@Override
			public void onFailed(Object o) {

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
