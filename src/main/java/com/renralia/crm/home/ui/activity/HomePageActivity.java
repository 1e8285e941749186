/*
 * Home screen with five bottom tabs, each tied to a fragment shown in one container. initView
 * builds the tab list and fragments, initListener attaches tabClick, and initData picks the
 * starting tab. setSelected depends on the fields set in initView, so initView must run first.
 * setSelected marks the tab and calls switchFragments, which swaps the container content, building
 * a fresh fragment when the target is still added. Users of type 9 with no city list are held on
 * the user center tab. A Pgyer update listener offers a download when a newer version code
 * arrives, and back presses use a two-press exit.
 */
package com.renralia.crm.home.ui.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.renralia.crm.CrmBaseActivity;
import com.renralia.crm.R;
import com.renralia.crm.order.ui.fragment.OrderFragment;
import com.renralia.crm.order.ui.fragment.SaledOrderFragment;
import com.renralia.crm.session.common.UserEntityKeeper;
import com.renralia.crm.session.model.entity.UserEntity;
import com.renralia.crm.usercenter.ui.fragment.SaleNumSortFragment;
import com.renralia.crm.usercenter.ui.fragment.UserCenterFragment;
import com.renralia.crm.usercenter.ui.fragment.WorkAreaFragment;
import com.renralia.crm.view.GtbMainTabView;
import com.renralia.hllbase.base.BaseApplication;
import com.renralia.hllbase.base.LocalBroadcasts;
import com.renralia.hllbase.base.utils.StringUtils;
import com.renralia.hllbase.base.utils.ToastUtils;
import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;

import java.util.ArrayList;
import java.util.List;

public class HomePageActivity extends CrmBaseActivity {
	private GtbMainTabView main_tab_order;
	private GtbMainTabView main_tab_offer;
	private GtbMainTabView main_tab_work;
	private GtbMainTabView main_tab_usercenter;
	private GtbMainTabView main_tab_saled_order;

	/**
	 * Used only to set each tab's selected state; which fragment is shown comes from the view id,
	 * not from this order.
	 */
	private List<GtbMainTabView> tabs;
	private Fragment orderFragment;
	private Fragment workAreaFragment;
	private Fragment offerFragment;
	private Fragment userCenterFragment;
	private Fragment saledOrderFragment;
	/**
	 * Fragment last put into the container; switchFragments compares the target against it to
	 * detect a tap on the tab already shown.
	 */
	private Fragment currentFragment;

	/**
	 * Latest update info, written in onUpdateAvailable and read when the download button is
	 * clicked.
	 */
	private AppBean mAppBean;
	private CustomUpdateManagerListener customUpdateManagerListener;

	@Override
	protected int provideLayoutResId() {
		// Each call creates a new listener and registers it with PgyUpdateManager under the given
		// provider authority before returning the layout.
		customUpdateManagerListener = new CustomUpdateManagerListener();
		PgyUpdateManager.register(this, "com.renralia.crm.provider",
				customUpdateManagerListener);
		return R.layout.activity_home_page;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		// Sets or clears FLAG_TRANSLUCENT_STATUS on a copy of the window attributes; writing them
		// back with setAttributes is what applies the change.
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// 判断权限
		UserEntity entity = UserEntityKeeper.readAccessToken();
		// The "" + getType() concatenation turns the type into text, so type 9 matches "9"; those
		// users with an empty city list start on user center, all others on orders.
		if ("9".equals("" + entity.getType())
				&& StringUtils.isEmpty(entity.getCityIdList())) {
			setSelected(R.id.main_tab_usercenter);
		} else {
			setSelected(R.id.main_tab_order);
		}
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		main_tab_order = (GtbMainTabView) findViewById(R.id.main_tab_order);
		main_tab_offer = (GtbMainTabView) findViewById(R.id.main_tab_offer);
		main_tab_work = (GtbMainTabView) findViewById(R.id.main_tab_work);
		main_tab_usercenter = (GtbMainTabView) findViewById(R.id.main_tab_usercenter);
		main_tab_saled_order=(GtbMainTabView) findViewById(R.id.main_tab_saled_order);

		tabs = new ArrayList<GtbMainTabView>(4);
		tabs.add(main_tab_offer);
		tabs.add(main_tab_order);
		tabs.add(main_tab_work);
		tabs.add(main_tab_saled_order);
		tabs.add(main_tab_usercenter);
		
		// One fragment per tab is created up front; getNewFragment may later replace any of these
		// fields with a new instance.
		orderFragment = new OrderFragment();
		saledOrderFragment=new SaledOrderFragment();
		offerFragment = new SaleNumSortFragment();
		userCenterFragment = new UserCenterFragment();
		workAreaFragment=new WorkAreaFragment();
	}

	@Override
	protected void initListener() {
		main_tab_order.setOnClickListener(tabClick);
		main_tab_saled_order.setOnClickListener(tabClick);
		main_tab_offer.setOnClickListener(tabClick);
		main_tab_work.setOnClickListener(tabClick);
		main_tab_usercenter.setOnClickListener(tabClick);
		main_tab_saled_order.setOnClickListener(tabClick);
	}

	public View.OnClickListener tabClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// 判断权限
			UserEntity entity = UserEntityKeeper.readAccessToken();
			// Same rule as initData: for a restricted user, a tap on any other tab shows a toast,
			// a tap on user center shows nothing, and neither calls setSelected.
			if ("9".equals("" + entity.getType())
					&& StringUtils.isEmpty(entity.getCityIdList())) {
				if (v.getId()!=R.id.main_tab_usercenter) {
					ToastUtils.showToast("您暂时没有看其他数据的权限");
				}
			} else {
				setSelected(v.getId());
			}
		}
	};

	/**
	 * Selects only the tab whose id matches, then maps the id to a fragment and position: order 0,
	 * saled order 1, work 2, offer 3, user center 4. An unknown id deselects every tab and
	 * switches nothing.
	 */
	private void setSelected(int viewID) {
		for (int i = 0; i < tabs.size(); i++) {
			GtbMainTabView tab = tabs.get(i);
			if (viewID == tab.getId()) {
				tab.setSelected(true);
			} else {
				tab.setSelected(false);
			}
		}
		if (viewID == R.id.main_tab_order) {
			switchFragments(orderFragment, 0);
		}
		if (viewID == R.id.main_tab_saled_order) {
			switchFragments(saledOrderFragment, 1);
		}
		if(viewID==R.id.main_tab_work){
			switchFragments(workAreaFragment, 2);
		}
		if (viewID == R.id.main_tab_offer) {
			switchFragments(offerFragment, 3);
		}
		if (viewID == R.id.main_tab_usercenter) {
			switchFragments(userCenterFragment, 4);
		}
	}

	/**
	 * To change the Fragment.
	 * 
	 * @param target
	 *            The target Fragment.
	 * @param position
	 *            The list position of the Fragment.
	 */
	private void switchFragments(Fragment target, int position) {


		// Don't change to the same Fragment or the target Fragment is null.
		if (target == null) {
			return;
		}
		// A tap on the shown tab rebuilds nothing; it only sends refresh broadcasts,
		// "CENTER_UPDATA" for position 4 and "refresh_sale_sort" when the offer fragment is
		// showing.
		if (target == currentFragment) {
			if (position == 4) {
				// 个人中心更新
				LocalBroadcasts.sendLocalBroadcast("CENTER_UPDATA");
			}
			if (currentFragment instanceof SaleNumSortFragment) {
				LocalBroadcasts.sendLocalBroadcast("refresh_sale_sort");
			}
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		Fragment oldFragment = null;
		try {
			oldFragment = target;
			// A target still added to the fragment manager is removed in this transaction, and a
			// new instance from getNewFragment is shown in its place; that call also overwrites
			// the matching field.
			if (oldFragment.isAdded()) {
				transaction.remove(oldFragment);
				target = getNewFragment(position);
			}
		} catch (Exception e) {
		}
		// The tag "content" marks the container's fragment; commitAllowingStateLoss lets the
		// commit go through even after state is saved, at the cost of the change being lost if the
		// state is restored.
		transaction.replace(R.id.home_page_container, target, "content")
				.commitAllowingStateLoss();
		// Runs the replace now, so currentFragment matches the screen.
		getSupportFragmentManager().executePendingTransactions();
		currentFragment = target;
		if (position == 4) {
			// 个人中心更新: posted, since a fragment added while this screen is still being created
			// registers its receiver only when the screen starts.
			getWindow().getDecorView().post(new Runnable() {
				@Override
				public void run() {
					LocalBroadcasts.sendLocalBroadcast("CENTER_UPDATA");
				}
			});
		}
	}

	/**
	 * Builds a new fragment for the position and stores it in that tab's field; any position
	 * outside 1 to 4, including 0, gives a new OrderFragment.
	 */
	private Fragment getNewFragment(int position) {
		Fragment target = null;
		switch (position) {
		case 1:
			saledOrderFragment=new SaledOrderFragment();
			target=saledOrderFragment;
			break;
		case 2:		
			workAreaFragment=new WorkAreaFragment();
			target = workAreaFragment;
			break;
		case 3:
			offerFragment = new SaleNumSortFragment();
			target = offerFragment;
			break;
		case 4:
			userCenterFragment = new UserCenterFragment();
			target = userCenterFragment;
			break;
		default:
			orderFragment = new OrderFragment();
			target = orderFragment;
			break;
		}

		return target;
	}

	@Override
	public void onBackPressed() {
    	// If the "welcome" preferences have anotherStart set, back just finishes the screen.
    	SharedPreferences preferences=getSharedPreferences("welcome", MODE_PRIVATE);
    	if(preferences.getBoolean("anotherStart", false)){
    		finish();
    	}else{
			
    		// Two-press exit: a press at t=10000 with flag -1 shows the toast and stores 10000,
    		// and a press at t=11500 (1500 < 2000) exits. A press exactly 2000 ms later matches
    		// neither branch, so nothing happens.
    		if (flag == -1 || System.currentTimeMillis() - flag > 2000) {
    			ToastUtils.showToast("再点击一次退出");
    			flag = System.currentTimeMillis();
    		} else if (System.currentTimeMillis() - flag < 2000) {
    			// Opens the launcher home screen in a new task before the process exits.
    			Intent intent = new Intent(Intent.ACTION_MAIN);
    			intent.addCategory(Intent.CATEGORY_HOME);
    			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    			startActivity(intent);
    			System.exit(0);
    			BaseApplication.killProcess();
    		}
		}
	};

	/**
	 * Time of the last back press in milliseconds, or -1 before the first press.
	 */
	long flag = -1;

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void setFragmentArguments(Fragment fragment, Bundle bundle) {
	}

	/**
	 * Inner, non-static class, so it reads and writes activity fields such as mAppBean and can
	 * build dialogs on this activity.
	 */
	public class CustomUpdateManagerListener extends UpdateManagerListener {

		@Override
		public void onUpdateAvailable(String result) {

			// 将新版本信息封装到AppBean中
			final AppBean appBean = getAppBeanFromString(result);
			mAppBean = appBean;
			PackageManager manager = getPackageManager();
			PackageInfo info = null;
			try {
				info = manager.getPackageInfo(getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			// The dialog appears only when the new version code is strictly greater; installed 12
			// and offered "13" shows it, while offered "12" returns.
			int curVersion = info.versionCode;
			int newVersion = Integer.parseInt(appBean.getVersionCode());

			if (curVersion >= newVersion) {
				return;
			}

			// Cancel only dismisses the dialog. Confirm downloads from mAppBean's URL as read at
			// click time, so a later update callback changes which URL is used.
			new AlertDialog.Builder(HomePageActivity.this)
					.setTitle("更新")
					.setMessage(appBean.getReleaseNote())
					.setNeutralButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					})
					.setNegativeButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									startDownloadTask(HomePageActivity.this,
											mAppBean.getDownloadURL());
								}
							}).setCancelable(true).show();
		}

		// 没有新版本无需处理
		@Override
		public void onNoUpdateAvailable() {
		}
	}
}
