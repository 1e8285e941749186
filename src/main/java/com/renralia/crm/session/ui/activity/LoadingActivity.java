/*
 * Splash screen that decides where the app goes after start. Once the listed permissions are
 * granted, enterApp reads the stored user: a non-null token chooses the home page and anything
 * else chooses the login screen. The choice is posted with a 3000 ms delay and carried out in a
 * Handler, which then finishes this activity.
 */
package com.renralia.crm.session.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.renralia.crm.CrmBaseActivity;
import com.renralia.crm.R;
import com.renralia.crm.home.HomeCreator;
import com.renralia.crm.session.SessionCreator;
import com.renralia.crm.session.common.UserEntityKeeper;
import com.renralia.crm.session.model.entity.UserEntity;
import com.renralia.crm.utils.PermissionsCheckerUtils;
import com.renralia.gtb.customui.MetaballView;
import com.renralia.hllbase.base.BaseApplication;
import com.renralia.hllbase.base.utils.PreferencesUtils;
import com.renralia.hllbase.base.utils.ToastUtils;

/**
 * 加载页面，判断是否登录
 */
public class LoadingActivity extends CrmBaseActivity {
    private static final int WELCOME_FLAG = 1;// 欢迎界面
    private static final int LOGIN_FLAG = 2;// 进入登录界面
    private static final int ENTER_FLAG = 3;// 进入主界面
    private final String LOADING_NUM = "LOADING_NUM";// 首页加载次数
    private final String VERSION_CODE = "VERSION_CODE";//版本号
    private final int SPLASH_DISPLAY_LENGHT = 3000;// 启动画面显示时间
    private MetaballView mMetaball;
    private int loadingType = WELCOME_FLAG;
    /**
     * Set in provideLayoutResId when the activity was only brought back to the front; it stops the
     * handler from opening the home page a second time.
     */
    private boolean isSecond = false;// 判断是否第二次点击进入该页，是返回true，否则false
    /**
     * Created on the main thread as the activity is constructed, so its messages run on the UI
     * thread. Both the welcome and login flags open the login screen.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WELCOME_FLAG:
                    SessionCreator.getSessionFlow().enterNormalLogin(LoadingActivity.this);
                    break;
                case LOGIN_FLAG:
                    SessionCreator.getSessionFlow().enterNormalLogin(LoadingActivity.this);
                    break;
                case ENTER_FLAG:
                    if (!isSecond) {
                        HomeCreator.getHomeFlow().enterHomePage(LoadingActivity.this);
                    }
                    break;
            }
            // Runs for every flag, so the splash closes whether or not another screen was opened.
            finish();// 保证点击两次，都会在首页加载时结束
        }
    };

    @Override
    protected int provideLayoutResId() {
        // Only a non-root instance is checked. Its launch intent carries the brought-to-front bit
        // when the task was already running. The layout is still returned after finish.
        if (!this.isTaskRoot()) {
            Intent intent = getIntent();
            int FLAG_ACTIVITY_BROUGHT_TO_FRONT = 0x00400000;
            if ((intent.getFlags() & FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
                // 应用已在运行时被带到前台，直接结束本页
                isSecond = true;
                finish();
            }
        }
        return R.layout.activity_loading;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mMetaball = (MetaballView) findViewById(R.id.metaball);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back launches the home screen in a new task, then ends the process.
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(home);
        System.exit(0);
        BaseApplication.killProcess();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //检查通话状态权限以及读取和写入SD卡权限
        if (PermissionsCheckerUtils.lacksPermissions(this, permissions)) {
            PermissionsCheckerUtils.requestPermissions(this, permissions);
        } else {
            enterApp();
        }
    }

    /**
     * 进入应用后
     */
    public void enterApp() {
        UserEntity userEntity = UserEntityKeeper.readAccessToken();//获取用户登录信息
        Integer num = PreferencesUtils.getValueByKey(LoadingActivity.this, LOADING_NUM, Integer.class);// 首页加载次数
        Integer versionCode = PreferencesUtils.getValueByKey(LoadingActivity.this, VERSION_CODE, Integer.class);//版本号
        // Example: a stored user with a token gives ENTER_FLAG. After logout, clear leaves no
        // JSON, readAccessToken returns null and LOGIN_FLAG is chosen.
        if (null != userEntity && null != userEntity.getToken()) {
            loadingType = ENTER_FLAG;
        } else {
            loadingType = LOGIN_FLAG;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.what = loadingType;
                handler.sendMessage(msg);
            }
        }, SPLASH_DISPLAY_LENGHT);
    }

    private String[] permissions = new String[]{
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A different request code or any denied permission shows the hint and closes the splash
        // without entering the app.
        if (PermissionsCheckerUtils.PERMISSION_REQUEST_CODE == requestCode && PermissionsCheckerUtils.hasAllPermissionsGranted(grantResults)) {
            enterApp();
        } else {
            ToastUtils.showToast("请在系统设置打开获取电话状态的电话权限或存储权限,否则无法保存通话时间");
            finish();
        }
    }

    @Override
    protected void initListener() {

    }
}
