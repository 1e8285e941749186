package com.renralia.crm.usercenter.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renralia.crm.GTBApplication;
import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.usercenter.UserCenterCreator;
import com.renralia.crm.usercenter.common.UserCenterActionConstants;
import com.renralia.crm.usercenter.model.entity.AppUserEntity;
import com.renralia.crm.usercenter.model.entity.CustomerEntity;
import com.renralia.crm.usercenter.model.entity.TelInfo;
import com.renralia.crm.usercenter.model.request.GetAppUserListPara;
import com.renralia.crm.usercenter.ui.adapter.StringSelectorAdapter;
import com.renralia.gtb.customui.PopupSelectWindow;
import com.renralia.gtb.customui.activity.BaseActivity;
import com.renralia.gtb.customui.contentView.ContentView;
import com.renralia.gtb.customui.dialog.CustomDialogBuilder;
import com.renralia.hllbase.base.utils.AndroidUtils;
import com.renralia.hllbase.base.utils.BigDecimalUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 用户详情
 */

public class AppUserInfoActivity extends BaseActivity implements
		View.OnClickListener {

	private ContentView user_name, user_firstOrderTime,
			user_lastOrderTime, user_createdTime, user_gradeName,
			user_inviteCode, user_inviteCodeUseTime, user_availableIntegral,
			user_frozenIntegral, user_exchangeIntegral, user_buyGoodsCategory,
			user_detail, user_monthlySales;

	@Override
	protected void initView(Bundle savedInstanceState) {
		user_name = (ContentView) findViewById(R.id.user_name);
		user_firstOrderTime = (ContentView) findViewById(R.id.user_firstOrderTime);
		user_lastOrderTime = (ContentView) findViewById(R.id.user_lastOrderTime);
		user_createdTime = (ContentView) findViewById(R.id.user_createdTime);
		user_gradeName = (ContentView) findViewById(R.id.user_gradeName);
		user_inviteCode = (ContentView) findViewById(R.id.user_inviteCode);
		user_inviteCodeUseTime = (ContentView) findViewById(R.id.user_inviteCodeUseTime);
		user_availableIntegral = (ContentView) findViewById(R.id.user_availableIntegral);
		user_frozenIntegral = (ContentView) findViewById(R.id.user_frozenIntegral);
		user_exchangeIntegral = (ContentView) findViewById(R.id.user_exchangeIntegral);
		user_buyGoodsCategory = (ContentView) findViewById(R.id.user_buyGoodsCategory);
		user_detail = (ContentView) findViewById(R.id.user_detail);
		user_monthlySales = (ContentView) findViewById(R.id.user_monthlySales);

		// One popup is created up front and reused on every right click.
		popupSelectWindow = new PopupSelectWindow(this);
	}

	@Override
	protected void initListener() {
		user_detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no linked customerId, the user is offered the add-customer screen.
				// Otherwise a CustomerEntity carrying only the id becomes the controller's current
				// customer before the info screen is entered.
				AppUserEntity curentUser = UserCenterCreator
						.getUserCenterController().getCurrentAppUser();
				if (curentUser.customerId == null) {
					showCustomerAddDialog();
				} else {
					CustomerEntity entity = new CustomerEntity();
					entity.id = curentUser.customerId;
					UserCenterCreator.getUserCenterController()
							.setCurrentCustomerEntity(entity);
					TelInfo telInfo = new TelInfo();
					telInfo.customerId = entity.id;
					UserCenterCreator.getUserCenterController().setTelInfo(telInfo);
					UserCenterCreator.getUserCenterFlow().enterCustomerInfo(
							AppUserInfoActivity.this);
				}
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		requestAppUserInfo();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * app用户信息
	 */
	private void requestAppUserInfo() {
		// The id comes from the app user already held by the controller. It must be set before
		// this screen starts, or this dereference fails.
		GetAppUserListPara getAppUserListPara = new GetAppUserListPara();
		getAppUserListPara.userId = UserCenterCreator
				.getUserCenterController().getCurrentAppUser().id;

		UserCenterCreator.getUserCenterController().getAppUserInfo(
				getAppUserListPara, new GtbAPICallBack<Void>() {
					@Override
					public void onSuccess(Void model) {
						// updateData reads the current app user back from the controller, not from
						// the callback model, which is Void.
						updateData();
					}
				});
	}

	/**
	 * Copies every displayed field from the controller's current app user into its row.
	 */
	public void updateData() {
		AppUserEntity appUserEntity = UserCenterCreator
				.getUserCenterController().getCurrentAppUser();
		user_name.setRight(appUserEntity.name);
		user_createdTime.setRight(appUserEntity.createdTime);
		user_gradeName.setRight(appUserEntity.gradeName);
		user_inviteCode.setRight(appUserEntity.inviteCode);
		user_inviteCodeUseTime.setRight(String
				.valueOf(appUserEntity.inviteCodeUseTime));
		user_availableIntegral.setRight(String
				.valueOf(appUserEntity.availableIntegral));
		user_frozenIntegral.setRight(String
				.valueOf(appUserEntity.frozenIntegral));
		user_exchangeIntegral.setRight(String
				.valueOf(appUserEntity.exchangeIntegral));
		user_buyGoodsCategory.setRight(appUserEntity.userBuyGoodsCategory);
		user_monthlySales.setRight(BigDecimalUtils
				.format(appUserEntity.monthlysales));
		user_firstOrderTime.setRight(appUserEntity.firstOrderTime);
		user_lastOrderTime.setRight(appUserEntity.lastOrderTime);
	}

	private void showCustomerAddDialog() {
		CustomDialogBuilder builder = new CustomDialogBuilder(this, false);
		builder.title("m没有客户信息，是否添加客户信息").leftBtn(R.string.cancel_btn,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).rightBtn(R.string.sure_btn,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						UserCenterCreator.getUserCenterFlow()
								.enterCustomerAdd(AppUserInfoActivity.this);
					}
				});
		builder.build().show();
	}

	/**
	 * After a customer is created elsewhere, the user info is fetched again. That way customerId
	 * reflects the new link and the detail row opens customer info instead of the add dialog.
	 */
	@Override
	protected String[] provideBroadcastActions() {
		return new String[] { UserCenterActionConstants.CUSTOMER_CREATE_SUCCESS };
	}

	@Override
	protected void onReceiveBroadcast(String action, Intent intent) {
		if (action.equals(UserCenterActionConstants.CUSTOMER_CREATE_SUCCESS)) {
			requestAppUserInfo();
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected int provideLayoutResId() {
		return R.layout.activity_appuser_info;
	}

	/**
	 * 拨打电话
	 */
	private PopupSelectWindow popupSelectWindow;

	@Override
	public void onRightClicked() {
		// The single entry is the app user's name field. The tapped entry is passed unchanged to
		// callPhone.
		final List<String> phones = new ArrayList<String>();
		phones.add(UserCenterCreator.getUserCenterController()
				.getCurrentAppUser().name);
		StringSelectorAdapter adapter = new StringSelectorAdapter(
				AppUserInfoActivity.this);
		adapter.setData(phones);
		popupSelectWindow.show("请选择拨打", adapter, new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The application context is used for dialing, and the popup is dismissed
				// afterwards.
				AndroidUtils.callPhone(GTBApplication.getAppContext(),
						phones.get(position));
				popupSelectWindow.dismiss();
			}
		});
	}
}
