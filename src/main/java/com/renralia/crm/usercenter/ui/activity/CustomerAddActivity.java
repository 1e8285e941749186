/*
 * Collects a new customer's details in a form and submits them as a CustomerAddPara. Text fields
 * are copied into customerAddPara only at submit time in checkCreatePara. Picker rows write into
 * it as soon as a choice is made, in onSimpleSelect, onAddressSelect and the time handler.
 * Selector options and the area list are fetched from the user-center controller on first tap and
 * cached in fields, so later taps reuse them. The identity type is picked in another activity and
 * read back from that shared controller, both when the SELECT_TAG_FINISH broadcast arrives and
 * during validation.
 */
package com.renralia.crm.usercenter.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.base.model.entity.KeyValueEntity;
import com.renralia.crm.base.model.entity.SelectorEntity;
import com.renralia.crm.order.common.OrderActionConstants;
import com.renralia.crm.usercenter.UserCenterCreator;
import com.renralia.crm.usercenter.common.UserCenterActionConstants;
import com.renralia.crm.usercenter.model.entity.AppUserEntity;
import com.renralia.crm.usercenter.model.entity.Area;
import com.renralia.crm.usercenter.model.entity.CustomerEntity;
import com.renralia.crm.usercenter.model.entity.GroupUser;
import com.renralia.crm.usercenter.model.entity.TelInfo;
import com.renralia.crm.usercenter.model.request.CustomerAddPara;
import com.renralia.crm.usercenter.model.request.CustomerGetSelectPara;
import com.renralia.crm.usercenter.model.request.GetAreaInfoPara;
import com.renralia.crm.usercenter.ui.adapter.AddressAreaSelectAdapter;
import com.renralia.crm.usercenter.ui.adapter.GroupSelectorAdapter;
import com.renralia.crm.utils.CheckUtils;
import com.renralia.crm.view.org.feezu.liuli.timeselector.TimeSelector;
import com.renralia.gtb.customui.PopupSelectWindow;
import com.renralia.gtb.customui.activity.BaseActivity;
import com.renralia.gtb.customui.contentView.ContentView;
import com.renralia.gtb.customui.dialog.CustomDialogBuilder;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.hllbase.base.LocalBroadcasts;
import com.renralia.hllbase.base.utils.DateUtils;
import com.renralia.hllbase.base.utils.StringUtils;
import com.renralia.hllbase.base.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Form screen whose title-bar right button submits and whose left button and back key ask before
 * leaving.
 */
public class CustomerAddActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Area row; its tap loads the area list once and then opens the area popup.
	 */
	protected ContentView customer_add_companyArea;
	/** 客户来源 */
	protected ContentView customer_add_origin;
	/** 客户级别 */
	protected ContentView customer_add_level;
	/** 客户类型 */
	protected ContentView customer_add_type;
	/** 所属业务员 */
	protected ContentView customer_add_salesmanParent;

	/**
	 * Date rows; each opens a time picker and stores the choice as epoch milliseconds in
	 * customerAddPara.
	 */
	protected ContentView customer_add_lastVisitTime;
	protected ContentView customer_add_lastTelemarketingTime;
	protected ContentView customer_add_communicationResult;
	
	/**
	 * Shows the current app user's name; at submit its text becomes userName, or null when it is
	 * null or empty.
	 */
	protected ContentView customer_app_user;
	protected ContentView customer_add_company;
	protected ContentView customer_add_name;
	protected ContentView customer_add_phone;
	protected ContentView customer_add_secondPhone;
	/** 新增客户参数 */
	protected CustomerAddPara customerAddPara;
	/**
	 * Free-text row, copied into customerAddPara.companyAddress only in checkCreatePara.
	 */
	protected ContentView customer_add_companyAddress;
	
	/**
	 * One popup instance, shared by the simple selectors and the area picker.
	 */
	private PopupSelectWindow popSelector;
	/**
	 * Cached selector options; null until the first successful customerGetSelect reply.
	 */
	private SelectorEntity getSelectEntity;
	/**
	 * Cached city and area list; empty or null until requestAreaList succeeds.
	 */
	private List<Area> areaList;
	/**
	 * Last area picked in the popup, kept so its text and ids come from one object.
	 */
	private Area selectArea;

	@Override
	protected void initView(Bundle savedInstanceState) {
		// One parameter object per screen; selectors, the time handler, initData and
		// checkCreatePara all write into this same instance.
		customerAddPara = new CustomerAddPara();
		customer_app_user = (ContentView) findViewById(R.id.customer_app_user);
		customer_add_company = (ContentView) findViewById(R.id.customer_add_company);
		customer_add_name = (ContentView) findViewById(R.id.customer_add_name);
		customer_add_phone = (ContentView) findViewById(R.id.customer_add_phone);
		customer_add_secondPhone = (ContentView) findViewById(R.id.customer_add_secondPhone);
		customer_add_salesmanParent = (ContentView) findViewById(R.id.customer_add_salesmanParent);
		customer_add_origin = (ContentView) findViewById(R.id.customer_add_origin);
		customer_add_level = (ContentView) findViewById(R.id.customer_add_level);
		customer_add_type = (ContentView) findViewById(R.id.customer_add_type);
		customer_add_communicationResult = (ContentView) findViewById(R.id.customer_add_communicationResult);
		customer_add_lastVisitTime = (ContentView) findViewById(R.id.customer_add_lastVisitTime);
		customer_add_lastTelemarketingTime = (ContentView) findViewById(R.id.customer_add_lastTelemarketingTime);
		customer_add_companyArea = (ContentView) findViewById(R.id.customer_add_companyArea);
		customer_add_companyAddress = (ContentView) findViewById(R.id.customer_add_companyAddress);

		popSelector = new PopupSelectWindow(this);
	}

	@Override
	protected void initListener() {
		// Only picker-driven rows get a listener; the text rows are read directly at submit.
		customer_add_companyArea.setOnClickListener(this);
		customer_add_type.setOnClickListener(this);
		customer_add_salesmanParent.setOnClickListener(this);
		customer_add_origin.setOnClickListener(this);
		customer_add_level.setOnClickListener(this);
		customer_add_communicationResult.setOnClickListener(this);
		customer_add_lastVisitTime.setOnClickListener(this);
		customer_add_lastTelemarketingTime.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// The identity type is chosen in a separate activity; its names come back through
		// onReceiveBroadcast.
		case R.id.customer_add_type:
			Intent intent = new Intent(CustomerAddActivity.this, SelectCustomerIdentityTypeActivity.class);
			startActivity(intent);
			break;
		case R.id.customer_add_salesmanParent:
		case R.id.customer_add_origin:
		case R.id.customer_add_level:
		case R.id.customer_add_communicationResult:
			// isRequest true means missing options trigger one fetch. Trace: first tap,
			// getSelectEntity is null, so requestCustomerGetSelect runs, and its callback calls
			// back here with false. A null reply then shows a toast instead of fetching again.
			showSimpleSelector(getSelectEntity, id, true);
			break;
		case R.id.customer_add_companyArea:
			// The area list is requested only while the cache is empty; once it is filled, taps
			// open the popup directly.
			if (CheckUtils.isListEmpty(areaList)) {
				requestAreaList();
			} else {
				showAddressSeletor(areaList);
			}
			break;
		case R.id.customer_add_lastVisitTime:
		case R.id.customer_add_lastTelemarketingTime:
			showDateTimePick(id);
			break;
		}
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Prefills from the logged-in user. With an app user present, the salesman comes from the
		// group user and the row is made unclickable. This means the salesmanId check in
		// checkEmpty passes without a manual choice.
		AppUserEntity appUser = UserCenterCreator.getUserCenterController().getCurrentAppUser();
		GroupUser groupUser = UserCenterCreator.getUserCenterController().getCurrentGroupUser();
		if (appUser != null) {
			customer_app_user.setRight(appUser.name);
			customer_add_salesmanParent.setRight(groupUser.salesmanName);
			customerAddPara.salesmanId = groupUser.salesmanId;
			customer_add_salesmanParent.setClickable(false);
		}
	}

	@Override
	protected int provideLayoutResId() {
		return R.layout.activity_customer_add;
	}

	@Override
	public void onBackPressed() {
		// Besides the default handling, this also shows the leave-confirmation dialog.
		super.onBackPressed();
		backAction();
	}

	@Override
	public void onRightClicked() {
		// The title-bar right button is the submit action.
		requestCreateCustomer();
	}

	@Override
	public void onLeftClicked() {
		backAction();
	}

	/** 请求基础选择数据 */
	private void requestCustomerGetSelect(final int viewId) {
		SimpleProgressDialog.show(this);
		// The callback stores the reply and reopens the selector for the view that started the
		// request.
		UserCenterCreator.getUserCenterController().customerGetSelect(initCustomerGetSelectPara(),
				new GtbAPICallBack() {
					@Override
					public void onSuccess(Object data) {
						getSelectEntity = (SelectorEntity) data;
						showSimpleSelector(getSelectEntity, viewId, false);
					}
				});
	}

	/** 创建请求参数 */
	protected CustomerGetSelectPara initCustomerGetSelectPara() {
		// Protected so a subclass can supply a different selector request.
		CustomerGetSelectPara para = new CustomerGetSelectPara();
		para.type = 1;
		return para;
	}

	/** 请求新增客户 */
	private void requestCreateCustomer() {
		// Nothing is sent when validation fails; checkEmpty has already shown the reason as a
		// toast.
		if (checkCreatePara()) {
			SimpleProgressDialog.show(this);
			UserCenterCreator.getUserCenterController().customerCreate(customerAddPara, new GtbAPICallBack() {
				@Override
				public void onSuccess(Object data) {
					// Clears the shared identity-type selection, so the next add form starts
					// without a preselected type.
					UserCenterCreator.getUserCenterController().setSelectCustomerIdentityTypeIds(null);
					UserCenterCreator.getUserCenterController().setSelectCustomerIdentityTypeNames(null);
					// Stores the created customer as the controller's current customer, for the
					// screen opened next.
					UserCenterCreator.getUserCenterController().setCurrentCustomerEntity((CustomerEntity) data);
					LocalBroadcasts.sendLocalBroadcast(UserCenterActionConstants.CUSTOMER_CREATE_SUCCESS);
					// Cancel opens the customer info screen and confirm opens
					// AddCommunicateActivity; both finish this activity.
					CustomDialogBuilder customerDialogBuilder = new CustomDialogBuilder(CustomerAddActivity.this, false);
					customerDialogBuilder.title("您是否要新增沟通记录").leftBtn(R.string.cancel_btn, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							TelInfo telInfo = new TelInfo();
							UserCenterCreator.getUserCenterFlow().enterCustomerInfo(CustomerAddActivity.this);
							finish();
						}
					}).rightBtn(R.string.sure_btn, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							startActivity(new Intent(CustomerAddActivity.this,AddCommunicateActivity.class));
							finish();
						}
					});
					customerDialogBuilder.build().show();
				}
			});
		}
	}

	/** 检查新增提交参数 */
	protected boolean checkCreatePara() {
		customerAddPara.userName = customer_app_user.getRightText() == null
				|| "".equals(customer_app_user.getRightText()) ? null : customer_app_user.getRightText().toString();
		// Unlike userName, these rows are converted with toString without a null check, so an
		// empty row is sent as an empty string.
		customerAddPara.company = customer_add_company.getRightText().toString();
		customerAddPara.companyAddress = customer_add_companyAddress.getRightText().toString();
		customerAddPara.name = customer_add_name.getRightText().toString();
		customerAddPara.phone = customer_add_phone.getRightText().toString();
		customerAddPara.secondPhone = customer_add_secondPhone.getRightText().toString();
		// The identity ids are taken from the shared controller, where the selection activity left
		// them, not from this form.
		customerAddPara.identityTypeId = UserCenterCreator.getUserCenterController().getSelectCustomerIdentityTypeIds();
		// checkEmpty re-reads some row texts instead of these fields, but both come from the same
		// views.
		return checkEmpty();
	}

	/**
	 * Checks run in a fixed order and stop at the first failure, so only one toast appears. For
	 * example, an empty name and a bad main phone report only the name. The second phone may be
	 * empty, but if filled it must pass isPhone. Type, communication result and dates are not
	 * required.
	 */
	protected boolean checkEmpty() {
		if (StringUtils.isEmpty(UserCenterCreator.getUserCenterController().getSelectCustomerIdentityTypeIds())) {
			ToastUtils.showToast("请选择客户身份类型");
			return false;
		} else if (!StringUtils.isEmpty(customer_add_secondPhone.getRightText().toString())
				&& !StringUtils.isPhone(customer_add_secondPhone.getRightText().toString())) {
			ToastUtils.showToast("请填写正确的手机号码");
			return false;
		} else if (StringUtils.isEmpty(customer_add_name.getRightText().toString())) {
			ToastUtils.showToast("请填写客户姓名");
			return false;
		} else if (!StringUtils.isPhone(customer_add_phone.getRightText().toString())) {
			ToastUtils.showToast("请填写正确手机号");
			return false;
		} else if (customerAddPara.salesmanId == null) {
			ToastUtils.showToast("请填写所属业务员");
			return false;
		} else if (customerAddPara.origin == null) {
			ToastUtils.showToast("请填写客户来源");
			return false;
		} else if (customerAddPara.level == null) {
			ToastUtils.showToast("请填写客户级别");
			return false;
		}
		return true;
	}

	/** 请求城市区域列表 */
	private void requestAreaList() {
		SimpleProgressDialog.show(this);
		GetAreaInfoPara para = new GetAreaInfoPara();
		para.state = "1";
		UserCenterCreator.getUserCenterController().findValidCityAndAreas(para, new GtbAPICallBack() {
			@Override
			public void onSuccess(Object data) {
				// Cached so the next tap on the area row skips the request.
				areaList = (List<Area>) data;
				showAddressSeletor(areaList);
			}
		});
	}

	/** 显示地址选择 */
	private void showAddressSeletor(final List<Area> data) {
		final AddressAreaSelectAdapter adapter = new AddressAreaSelectAdapter(this);
		// Only the areas of the first element of the list are offered in the popup.
		adapter.setData(data.get(0).areas);
		popSelector.show("请选择地址", adapter, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes the same list that was given to the adapter.
				onAddressSelect(data.get(0).areas.get(position));
				popSelector.dismiss();
			}
		});
	}

	/** 显示基础数据选择 */
	private void showSimpleSelector(SelectorEntity selectEntity, final int viewId, final boolean isRequest) {
		// A null entity means options are not loaded; the action depends on whether a fetch is
		// still allowed.
		if (selectEntity == null) {
			if (isRequest) {
				requestCustomerGetSelect(viewId);
			} else {
				ToastUtils.showToast("没有可选择数据");
			}
			return;
		}
		final String title;
		final List<KeyValueEntity> data;
		final GroupSelectorAdapter groupSelectorAdapter = new GroupSelectorAdapter(this);
		// Maps the tapped view to a popup title and the matching option list of the entity. An
		// unknown id yields a null title and null data.
		switch (viewId) {
		case R.id.customer_add_type:
			title = "客户类型";
			data = selectEntity.type;
			break;
		case R.id.customer_add_salesmanParent:
			title = "所属业务员";
			data = selectEntity.salesman;
			break;
		case R.id.customer_add_origin:
			title = "客户来源";
			data = selectEntity.origin;
			break;
		case R.id.customer_add_level:
			title = "客户级别";
			data = selectEntity.level;
			break;
		case R.id.customer_add_communicationResult:
			title = "沟通结果";
			data = selectEntity.communicationResult;
			break;
		default:
			title = null;
			data = null;
			break;
		}
		// The toast only informs the user; the popup below still opens.
		if (CheckUtils.isListEmpty(data)) {
			ToastUtils.showToast("没有可选择数据");
		}
		String popTitle = title == null ? "请选择" : title;
		groupSelectorAdapter.setData(data);

		popSelector.show(popTitle, groupSelectorAdapter, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The clicked item is read from the adapter at the same position as the clicked
				// row.
				onSimpleSelect((KeyValueEntity) groupSelectorAdapter.getItem(position), viewId);
				popSelector.dismiss();
			}
		});
	}

	/** 简单数据选择结果 */
	private void onSimpleSelect(KeyValueEntity selectEntity, int viewId) {
		// Each case shows the option name on its row and stores the option id in the matching
		// parameter field; other ids are ignored.
		switch (viewId) {
		case R.id.customer_add_type:
			customer_add_type.setRight(selectEntity.name);
			customerAddPara.type = selectEntity.id;
			break;
		case R.id.customer_add_salesmanParent:
			customer_add_salesmanParent.setRight(selectEntity.name);
			customerAddPara.salesmanId = selectEntity.id;
			break;
		case R.id.customer_add_origin:
			customer_add_origin.setRight(selectEntity.name);
			customerAddPara.origin = selectEntity.id;
			break;
		case R.id.customer_add_level:
			customer_add_level.setRight(selectEntity.name);
			customerAddPara.level = selectEntity.id;
			break;
		case R.id.customer_add_communicationResult:
			customer_add_communicationResult.setRight(selectEntity.name);
			customerAddPara.communicationResult = selectEntity.id;
			break;
		}
	}

	/** 城市区域地址选择结果 */
	private void onAddressSelect(Area selectArea) {
		this.selectArea = selectArea;
		// The row shows Area.toString, while the area and city ids are converted to Integer for
		// the request.
		customer_add_companyArea.setRight(this.selectArea.toString());
		customerAddPara.companyAreaId = Integer.valueOf(this.selectArea.areaId);
		customerAddPara.companyCityId = Integer.valueOf(this.selectArea.cityId);

	}

	/** 显示日期时间选择器 */
	@SuppressLint("SimpleDateFormat")
	private void showDateTimePick(final int viewId) {
		// The picker range runs from 00:01 on the first of January of the current year up to the
		// current minute, both in yyyy-MM-dd HH:mm form.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		SimpleDateFormat yearSdf = new SimpleDateFormat("yyyy");
		Date date = new Date(System.currentTimeMillis());
		String nowTime = sdf.format(date);
		String year = yearSdf.format(date);
		TimeSelector timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
			@Override
			public void handle(String time) {
				if (viewId == R.id.customer_add_lastVisitTime) {
					customer_add_lastVisitTime.setRight(time + ":00");
					customerAddPara.lastVisitTime = DateUtils.stringToDate(time + ":00", "yyyy-MM-dd HH:mm:ss")
							.getTime();
				}
				if (viewId == R.id.customer_add_lastTelemarketingTime) {
					customer_add_lastTelemarketingTime.setRight(time + ":00");
					customerAddPara.lastTelemarketingTime = DateUtils.stringToDate(time + ":00",
							"yyyy-MM-dd HH:mm:ss").getTime();
				}
			}
		}, year + "-01-01 00:01", nowTime);
		timeSelector.setIsLoop(true);
		timeSelector.show();
	}

	// 监听返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here: the dialog decides whether to finish, and false is
		// returned without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backAction();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Shared exit confirmation. Cancel only closes the dialog, and confirm finishes the activity
	 * without saving.
	 */
	public void backAction() {
		CustomDialogBuilder customerDialogBuilder = new CustomDialogBuilder(CustomerAddActivity.this, false);
		customerDialogBuilder.title("客户没有保存,确定退出吗").leftBtn(R.string.cancel_btn, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).rightBtn(R.string.sure_btn, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				CustomerAddActivity.this.finish();
			}
		});
		customerDialogBuilder.build().show();
	}

	@Override
	protected String[] provideBroadcastActions() {
		// Listens only for the action that signals the identity-type selection has finished.
		return new String[] { OrderActionConstants.SELECT_TAG_FINISH };
	}

	@Override
	protected void onReceiveBroadcast(String action, Intent intent) {
		if (action.equals(OrderActionConstants.SELECT_TAG_FINISH)) {
			// Shows the selected type names held by the controller; the ids are read later at
			// submit.
			customer_add_type.setRight(UserCenterCreator.getUserCenterController().getSelectCustomerIdentityTypeNames());
		}
	}
}
