/*
 * Shows a customer's visit records and detail info as two ViewPager pages with two tab labels,
 * lets the user dial one of the customer's phone numbers, and stores each dial placed through
 * telResult as a local communication record. A number picked in the popup from onRightClicked goes
 * to selectTelResult, which dials at once or waits for the permission result. telResult sets
 * isFromApp; MessageReceiver consumes that flag on a "showdialog" broadcast and opens
 * SelectCustomerIdentityTypeActivity while the tel info's isHaveIdentity is empty. A
 * SELECT_TAG_FINISH broadcast fills isHaveIdentity, which stops later prompts.
 */
package com.renralia.crm.usercenter.ui.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.renralia.crm.GTBApplication;
import com.renralia.crm.R;
import com.renralia.crm.order.common.OrderActionConstants;
import com.renralia.crm.session.common.UserEntityKeeper;
import com.renralia.crm.usercenter.UserCenterCreator;
import com.renralia.crm.usercenter.model.CommicateRecod;
import com.renralia.crm.usercenter.model.entity.AppUserEntity;
import com.renralia.crm.usercenter.model.entity.CustomerEntity;
import com.renralia.crm.usercenter.ui.adapter.CustomerServiceViewPageAdapter;
import com.renralia.crm.usercenter.ui.adapter.StringSelectorAdapter;
import com.renralia.crm.usercenter.ui.fragment.CustomerInfoFragment;
import com.renralia.crm.usercenter.ui.fragment.VisitRecordListFragment;
import com.renralia.crm.utils.DBUtils;
import com.renralia.crm.utils.PermissionsCheckerUtils;
import com.renralia.crm.utils.PreferencesUtils;
import com.renralia.gtb.customui.PopupSelectWindow;
import com.renralia.gtb.customui.activity.BaseActivity;
import com.renralia.hllbase.base.utils.AndroidUtils;
import com.renralia.hllbase.base.utils.StringUtils;
import com.renralia.hllbase.base.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;

/**
 * <p>ClassName:CustomerInfoActivity</p>
 * <p>Description:客户信息界面</p>
 */
public class CustomerInfoActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_recordList;
    private TextView tv_detailInfo;
    private ViewPager vp_customer_info;

    private List<Fragment> pages;
    private PopupSelectWindow popupSelectWindow;
    /**
     * Keeps the number picked in the popup so onRequestPermissionsResult can still dial it after
     * the permission dialog returns.
     */
    private String selectTel;
    private Long diaTime;
    /**
     * Set true by telResult and cleared by MessageReceiver when it opens the identity screen, so
     * one dial leads to at most one prompt.
     */
    private boolean isFromApp;
    private MessageReceiver messageReceiver;

    @Override
    protected void initView(Bundle savedInstanceState) {
        vp_customer_info = (ViewPager) findViewById(R.id.vp_customer_info);
        tv_recordList = (TextView) findViewById(R.id.tv_recordList);
        tv_detailInfo = (TextView) findViewById(R.id.tv_detailInfo);
        popupSelectWindow = new PopupSelectWindow(this);
    }

    @Override
    protected void initListener() {
        tv_recordList.setOnClickListener(this);
        tv_detailInfo.setOnClickListener(this);
        vp_customer_info.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                switchSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registered here for "showdialog" and unregistered in onDestroy; the two calls must stay
        // paired.
        messageReceiver = new MessageReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("showdialog");
        registerReceiver(messageReceiver, intentFilter);//注册广播接收
        // The order of initPages fixes the indexes that onClick and switchSelectedStyle use: 0 is
        // the visit record list and 1 is the customer details.
        vp_customer_info.setAdapter(new CustomerServiceViewPageAdapter(getSupportFragmentManager(),
                initPages()));
        vp_customer_info.setCurrentItem(0, false);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private List<Fragment> initPages() {
        pages = new ArrayList<Fragment>(2);
        pages.add(new VisitRecordListFragment());
        pages.add(new CustomerInfoFragment());
        return pages;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_recordList:
                switchSelected(0);
                break;
            case R.id.tv_detailInfo:
                switchSelected(1);
                break;
            // Copies only the current customer's userId into a new AppUserEntity, makes it the
            // current app user, then opens the app user info flow. The current customer must be
            // non-null here.
            case R.id.customer_info:
                CustomerEntity customerEntity = UserCenterCreator.getUserCenterController()
                        .getCurrentCustomerEntity();
                AppUserEntity appUserEntity = new AppUserEntity();
                appUserEntity.id = customerEntity.userId;
                UserCenterCreator.getUserCenterController().setCurrentAppUser(appUserEntity);
                UserCenterCreator.getUserCenterFlow().enterAppUserInfo(this);
                break;
            default:
                break;
        }
    }

    private void switchSelected(int position) {
        // When a tab click changes the page, onPageSelected calls back into this method with the
        // same position. setCurrentItem on the current page does not fire the event again, so
        // there is no loop.
        vp_customer_info.setCurrentItem(position, true);
        switchSelectedStyle(position);
    }

    /**
     * Position 0 colours the records tab pc1 and the details tab tc1. Any other position swaps the
     * two colours.
     */
    private void switchSelectedStyle(int position) {
        if (position == 0) {
            tv_recordList.setTextColor(getResources().getColor(R.color.pc1));
            tv_detailInfo.setTextColor(getResources().getColor(R.color.tc1));
        } else {
            tv_detailInfo.setTextColor(getResources().getColor(R.color.pc1));
            tv_recordList.setTextColor(getResources().getColor(R.color.tc1));
        }
    }

    @Override
    public void onRightClicked() {
        // Popup position 0 maps to tel and position 1 to secondTel. Both are added as they are,
        // even if secondTel is empty.
        final List<String> phones = new ArrayList<String>();
        UserCenterCreator.getUserCenterController().getCurrentCustomerEntity();
        phones.add(UserCenterCreator.getUserCenterController().getTelInfo().tel);
        phones.add(UserCenterCreator.getUserCenterController().getTelInfo().secondTel);
        StringSelectorAdapter stringSelectorAdapter = new StringSelectorAdapter(this);
        stringSelectorAdapter.setData(phones);

        popupSelectWindow.show("请选择拨打", stringSelectorAdapter,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        selectTelResult(phones.get(position));
                        popupSelectWindow.dismiss();
                    }
                });
    }

    public void selectTelResult(String phone) {
        selectTel = phone;
        // If any of the four permissions is missing, dialing waits for onRequestPermissionsResult,
        // which reads selectTel.
        if (PermissionsCheckerUtils.lacksPermissions(this, permissions)) {
            PermissionsCheckerUtils.requestPermissions(this, permissions);
        } else {
            telResult(phone);
        }

    }

    private String[] permissions = new String[]{
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private void telResult(String phone) {
        // Writes CALL_STATE_IDLE under the "phoneState" preference before the call is placed.
        PreferencesUtils.putInt(CustomerInfoActivity.this, "phoneState", TelephonyManager.CALL_STATE_IDLE);
        AndroidUtils.callPhone(GTBApplication.getAppContext(), phone);
        // Marks the call as started from this screen so the next "showdialog" broadcast may open
        // the identity selection.
        isFromApp = true;
        CommicateRecod recod = new CommicateRecod();
        recod.setContent("自动保存打电话记录");
        // The customerId is concatenated with "" into a string, so a null value would be stored as
        // "null". Every record field is written as a string.
        recod.setCustomerId(UserCenterCreator.getUserCenterController().getTelInfo().customerId + "");
        recod.setRecordResult(27 + "");
        recod.setRecordType("3");
        recod.setIsUpdate("0");
        recod.setUpdateResult("0");
        recod.setPhone(phone);
        // The creation time is stored as epoch milliseconds in text, for example "1700000000000".
        recod.setCreateTime(System.currentTimeMillis() + "");
        recod.setCreateRecordName(UserEntityKeeper.readAccessToken().getSalesmanName());

        // A failed save is swallowed. The call has already been placed, so only the log entry is
        // lost.
        try {
            DBUtils.getDB().save(recod);
        } catch (DbException e) {
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A record is saved only when this request code matches and every permission was granted.
        // Otherwise the user sees a toast and the number is still dialed without a record.
        // isFromApp also stays unset, so no identity prompt follows.
        if (PermissionsCheckerUtils.PERMISSION_REQUEST_CODE == requestCode && PermissionsCheckerUtils.hasAllPermissionsGranted(grantResults)) {
            telResult(selectTel);
        } else {
            ToastUtils.showToast("请在系统设置打开获取电话状态的电话权限或存储权限,否则无法保存通话时间");
            AndroidUtils.callPhone(GTBApplication.getAppContext(), selectTel);

        }

    }

    /**
     * Inner class, so it can read and clear isFromApp and start activities from this instance.
     */
    public class MessageReceiver extends BroadcastReceiver {
        //取得广播消息
        @Override
        public void onReceive(Context context, Intent intent) {
            String isHaveIdentity = UserCenterCreator.getUserCenterController().getTelInfo().isHaveIdentity;
            // Acts only while the tel info has no identity marker. Once onReceiveBroadcast has set
            // one, later broadcasts are ignored.
            if (intent.getAction().equals("showdialog") && StringUtils.isEmpty(isHaveIdentity)) {
                ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
                // Reads the top task's top activity. The class-name contains check keeps the
                // prompt to times when this screen is in front.
                ActivityManager.RunningTaskInfo cn = am.getRunningTasks(1).get(0);

                if (cn.topActivity.getClassName().contains("CustomerInfoActivity")) {
                    if (isFromApp) {
                        isFromApp = false;
                        Intent i = new Intent(CustomerInfoActivity.this, SelectCustomerIdentityTypeActivity.class);
                        // Passes the broadcast's "id" extra through to the identity selection
                        // screen.
                        i.putExtra("id", intent.getStringExtra("id"));
                        startActivity(i);
                    }

                }

            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(messageReceiver);
    }


    @Override
    protected String[] provideBroadcastActions() {
        return new String[]{
                OrderActionConstants.SELECT_TAG_FINISH
        };
    }

    @Override
    protected void onReceiveBroadcast(String action, Intent intent) {
        if (action.equals(OrderActionConstants.SELECT_TAG_FINISH)) {
            if (UserCenterCreator.getUserCenterController().getTelInfo() != null) {
                // Any non-empty value is enough, because MessageReceiver only checks
                // StringUtils.isEmpty. The null check skips the update when no tel info is loaded.
                UserCenterCreator.getUserCenterController().getTelInfo().isHaveIdentity = "ssss";
            }


        }
    }

    @Override
    protected int provideLayoutResId() {
        // Layout inflated by BaseActivity. It must contain vp_customer_info, tv_recordList and
        // tv_detailInfo.
        return R.layout.activity_customer_info;
    }


}
