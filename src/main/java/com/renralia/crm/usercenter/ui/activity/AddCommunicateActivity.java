/*
 * Records a customer contact. The user picks a contact result and a contact way and types notes,
 * and the title bar's right action sends them as a visit record. Way options are a fixed local
 * list, while result options are fetched from the server each time that row is tapped. Both
 * selections start with a preset default, so a record can be saved without opening either picker.
 * A successful save broadcasts ADD_COMMUNICATE_SUCCESS locally and closes the screen.
 */
package com.renralia.crm.usercenter.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.base.model.entity.KeyValueEntity;
import com.renralia.crm.base.model.entity.SelectorEntity;
import com.renralia.crm.order.common.OrderActionConstants;
import com.renralia.crm.session.common.UserEntityKeeper;
import com.renralia.crm.usercenter.UserCenterCreator;
import com.renralia.crm.usercenter.model.request.AddVisitRecordPara;
import com.renralia.crm.usercenter.model.request.CustomerGetSelectPara;
import com.renralia.crm.usercenter.ui.view.MultSelectorDialog;
import com.renralia.gtb.customui.activity.BaseActivity;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.hllbase.base.LocalBroadcasts;
import com.renralia.hllbase.base.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AddCommunicateActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_communicate_result;
	private TextView tv_communicate_way;
	/**
	 * Holds the options from requestCustomerGetSelect; it is null until a fetch succeeds and is
	 * only read on that success path.
	 */
	private SelectorEntity getSelectEntity;
	// 可选沟通方式
	private List<KeyValueEntity> communicatWaySources;
	// 选中的沟通结果
	private List<KeyValueEntity> selectCommunicatResultSources;
	// 选中的沟通方式
	private List<KeyValueEntity> selectCommunicatWaySources;
	private EditText add_content;

	@Override
	protected void initView(Bundle savedInstanceState) {
		tv_communicate_result = (TextView) findViewById(R.id.tv_communicate_result);
		tv_communicate_way = (TextView) findViewById(R.id.tv_communicate_way);
		add_content = (EditText) findViewById(R.id.add_content);
	}

	@Override
	protected void initListener() {
		findViewById(R.id.rl_communicate_reault).setOnClickListener(this);
		findViewById(R.id.rl_communicate_way).setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// 沟通方式静态
		communicatWaySources = new ArrayList<KeyValueEntity>();
		// These ids are what the way picker offers; the chosen id is sent as recordType, and the
		// default below uses id 2 to match the label set on the view.
		communicatWaySources.add(new KeyValueEntity(0, "微信沟通"));
		communicatWaySources.add(new KeyValueEntity(1, "面销沟通"));
		communicatWaySources.add(new KeyValueEntity(2, "打电话沟通"));
		//默认方式
		tv_communicate_way.setText("打电话沟通");
		tv_communicate_result.setText("有意向");
		
		selectCommunicatWaySources= new ArrayList<KeyValueEntity>();
		selectCommunicatWaySources.add(new KeyValueEntity(2, "打电话沟通"));
		
		selectCommunicatResultSources= new ArrayList<KeyValueEntity>();
		// The result default is id 27 with the label shown on the view; it is what gets saved if
		// the result picker is never opened.
		selectCommunicatResultSources.add(new KeyValueEntity(27, "有意向"));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected int provideLayoutResId() {
		return R.layout.act_add_communicate;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_communicate_reault:
			requestCustomerGetSelect();
			break;
		case R.id.rl_communicate_way:
			showCommunicateWayDialog();
			break;
		default:
			break;
		}
	}

	/**
	 *  获取沟通结果
	 */
	private void requestCustomerGetSelect() {
		SimpleProgressDialog.show(this);
		CustomerGetSelectPara getSelectPara = new CustomerGetSelectPara();
		getSelectPara.type=3;
		UserCenterCreator.getUserCenterController().customerGetSelect(getSelectPara,
				new GtbAPICallBack() {
					@Override
					public void onSuccess(Object model) {
						// The callback model is not used; options are read from the controller's
						// current selector entity, and the picker opens only after success, so a
						// failed fetch shows no dialog.
						getSelectEntity = UserCenterCreator.getUserCenterController().getCurrentSelectorEntity();
						showCommunicateDialog();
					}
				});
	}

	// 沟通结果
	private void showCommunicateDialog() {
		// The dialog gets a copy of the current selection, so the handler's clear() on the field
		// list cannot empty the list the dialog was given.
		List<KeyValueEntity> defaultSelected=new ArrayList<KeyValueEntity>();
		defaultSelected.addAll(selectCommunicatResultSources);
		
		new MultSelectorDialog("选择沟通结果", AddCommunicateActivity.this,
				new MultSelectorDialog.ResultHandler() {
					@Override
					public void handle(List<KeyValueEntity> selectedItems) {
						selectCommunicatResultSources.clear();
						selectCommunicatResultSources.addAll(selectedItems);
						// Names are joined with no separator, so two picks show run together in
						// one label.
						StringBuffer sb=new StringBuffer();
						for (int i = 0; i < selectedItems.size(); i++) {
							sb.append(selectedItems.get(i).name);
						}
						tv_communicate_result.setText(sb.toString());
					}
				},getSelectEntity.communicationResult,defaultSelected,1).show();

	}

	// 沟通方式
	private void showCommunicateWayDialog() {
		List<KeyValueEntity> defaultSelected=new ArrayList<KeyValueEntity>();
		defaultSelected.addAll(selectCommunicatWaySources);
		new MultSelectorDialog("沟通方式", AddCommunicateActivity.this,
				new MultSelectorDialog.ResultHandler() {
					@Override
					public void handle(List<KeyValueEntity> selectedItems) {
						selectCommunicatWaySources.clear();
						selectCommunicatWaySources.addAll(selectedItems);
						StringBuffer sb=new StringBuffer();
						for (int i = 0; i < selectedItems.size(); i++) {
							sb.append(selectedItems.get(i).name);
						}
						tv_communicate_way.setText(sb.toString());
					}
				}, communicatWaySources, defaultSelected, 1).show();
	}
	
	@Override
	public void onRightClicked() {
		super.onRightClicked();

		// Checks run in order: result, then way, then non-empty trimmed notes. The first one that
		// fails shows a toast, and nothing is sent.
		if (selectCommunicatResultSources == null
				|| selectCommunicatResultSources.size() == 0)
			ToastUtils.showToast("选择沟通结果");
		else if (selectCommunicatWaySources == null
				|| selectCommunicatWaySources.size() == 0)
			ToastUtils.showToast("选择沟通方式");
		else if (add_content.getText().toString().trim().length() == 0) {
			ToastUtils.showToast("填写保存内容");
		} else {
			// The customer id comes from the TelInfo stored in the controller, which the calling
			// screen must set first, as AppUserInfoActivity's detail row does.
			AddVisitRecordPara addVisitRecordPara = new AddVisitRecordPara();
			addVisitRecordPara.content = add_content.getText().toString().trim();
			// 客户ID
			addVisitRecordPara.customerId = UserCenterCreator
					.getUserCenterController().getTelInfo().customerId;
			// Only the first selected item of each list is sent; e.g. with results [27, 5] only 27
			// becomes recordResult.
			addVisitRecordPara.recordResult = selectCommunicatResultSources.get(0).id;
			addVisitRecordPara.recordType = selectCommunicatWaySources.get(0).id;
			// 当前登录用户姓名
			addVisitRecordPara.createRecordName = (UserEntityKeeper
					.readAccessToken().getSalesmanName());
			
			UserCenterCreator.getUserCenterController().addCustomerVisitRecord(
					addVisitRecordPara, new GtbAPICallBack() {
						@Override
						public void onSuccess(Object model) {
							// 发送广播
							LocalBroadcasts.sendLocalBroadcast(OrderActionConstants.ADD_COMMUNICATE_SUCCESS);
							// No failure handler is given here, so the screen closes only after a
							// successful save.
							AddCommunicateActivity.this.finish();
						}
					});
		}
	}
	
	
}
