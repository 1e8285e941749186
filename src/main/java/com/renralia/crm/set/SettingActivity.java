/*
 * Settings screen with four entries: a version check through the pgyersdk update manager, an about
 * page, a cache-clean entry and logout behind a confirmation dialog. The version check shows a
 * progress dialog and registers CustomUpdateManagerListener. That listener dismisses the dialog,
 * then either reports that the app is current or stores the new version in mAppBean and offers a
 * download. Downloading needs WRITE_EXTERNAL_STORAGE: downLoadAction starts at once if it is
 * granted, and otherwise requests it, letting onRequestPermissionsResult start the download.
 * initData must run before any click so that the listener exists.
 */
package com.renralia.crm.set;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.renralia.crm.R;
import com.renralia.crm.session.SessionCreator;
import com.renralia.crm.usercenter.UserCenterCreator;
import com.renralia.gtb.customui.activity.BaseActivity;
import com.renralia.gtb.customui.dialog.CustomDialogBuilder;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.hllbase.base.utils.ToastUtils;
import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;

/**
 * 设置
 *
 */
public class SettingActivity extends BaseActivity implements OnClickListener {
    private Button btn_usercenter_loginout;
    private RelativeLayout rl_cleanfile;
    private View red_cirle_view;
    private RelativeLayout rl_check_version;
    private RelativeLayout rl_gywm;
    /**
     * Version info from the latest update check. Both download paths read its URL, so a download
     * can only start after onUpdateAvailable has set it.
     */
    private AppBean mAppBean;
    /**
     * Created once in initData and reused for every check and for starting the download task.
     */
    private CustomUpdateManagerListener customUpdateManagerListener;


    @Override
    protected void initView(Bundle savedInstanceState) {
        rl_cleanfile = (RelativeLayout) findViewById(R.id.rl_cleanfile);
        red_cirle_view = (View) findViewById(R.id.red_cirle_view);
        rl_check_version = (RelativeLayout) findViewById(R.id.rl_check_version);
        rl_gywm = (RelativeLayout) findViewById(R.id.rl_gywm);
        btn_usercenter_loginout = (Button) findViewById(R.id.btn_usercenter_loginout);

    }

    @Override
    protected void initListener() {
        rl_cleanfile.setOnClickListener(this);
        rl_check_version.setOnClickListener(this);
        rl_gywm.setOnClickListener(this);
        btn_usercenter_loginout.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        customUpdateManagerListener = new CustomUpdateManagerListener();



    }


    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_check_version:
                // 检查更新
                SimpleProgressDialog.show(SettingActivity.this);
                // The result comes back through the listener's callbacks, and each of them
                // dismisses the progress dialog shown just above.
                PgyUpdateManager.register(SettingActivity.this, "com.renralia.crm.provider", customUpdateManagerListener);

                break;
            case R.id.rl_gywm:
                UserCenterCreator.getUserCenterFlow().enterAbout(SettingActivity.this);
                break;
            case R.id.rl_cleanfile:
                ToastUtils.showToast("正在开展中");
                break;
            case R.id.btn_usercenter_loginout:
                CustomDialogBuilder dialogBuilder = new CustomDialogBuilder(SettingActivity.this, true);
                // Cancel passes a null listener, so it only closes the dialog. Confirm opens the
                // normal login screen, finishes this screen and then calls logout, in that order.
                dialogBuilder.title(R.string.login_out_hint).leftBtn(R.string.cancel_btn, null).rightBtn(R.string.sure_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SessionCreator.getSessionFlow().enterNormalLogin(SettingActivity.this);
                        SettingActivity.this.finish();
                        SessionCreator.getSessionController().logout();
                    }
                });
                dialogBuilder.build().show();
                break;
            default:
                break;
        }

    }


    /**
     * An inner (non-static) class, so its callbacks can reach mAppBean, downLoadAction and this
     * activity as the dialog context.
     */
    public class CustomUpdateManagerListener extends UpdateManagerListener {
        @Override
        public void onUpdateAvailable(String result) {

            SimpleProgressDialog.dismiss();
            // 将新版本信息封装到AppBean中
            AppBean appBean = getAppBeanFromString(result);

            mAppBean = appBean;
            // The dialog has a single button, labelled confirm, which starts the download.
            // Dismissing the dialog in any other way leaves mAppBean set without downloading.
            new AlertDialog.Builder(SettingActivity.this)
                    .setTitle("更新")
                    .setMessage(appBean.getReleaseNote())
                    .setNegativeButton(
                            "确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    downLoadAction();

                                }
                            }).show();

        }

        @Override
        public void onNoUpdateAvailable() {
            SimpleProgressDialog.dismiss();
            ToastUtils.showToast("您的crm版本是最新的");//已是最新版本
        }
    }

    // 下载新版本，未授权时先申请存储权限
    public void downLoadAction() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {//未授予此权限

            // Request code 4 is passed, but onRequestPermissionsResult does not compare it, so any
            // permission result whose first entry is granted starts the download.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4);
        } else {
            customUpdateManagerListener.startDownloadTask(SettingActivity.this,
                    mAppBean.getDownloadURL());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked. An empty grantResults array, as Android delivers when
        // the request is interrupted, takes the else branch.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            customUpdateManagerListener.startDownloadTask(SettingActivity.this,
                    mAppBean.getDownloadURL());
        } else {
            // Tells the user to grant the permission by hand in the system app settings.
            ToastUtils.showToast("打开系统设置,然后打开应用管理,找到crm应用,找到权限管理,把所有权限都打");
        }
    }

}
