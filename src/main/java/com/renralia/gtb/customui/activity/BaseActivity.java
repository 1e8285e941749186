/*
 * Base for screens. onCreate sets the subclass's layout and runs its view and listener setup. It
 * then wires an optional title bar and an optional load-fail view found by fixed ids, registers a
 * local broadcast receiver when the subclass names actions, and loads data last. Title-bar taps
 * and fail-view buttons come back to this class, which handles back (finish), opening system
 * settings, and a broadcast to go to a selection page; the other hooks are empty so subclasses can
 * override them. The receiver is unregistered in onDestroy.
 */
package com.renralia.gtb.customui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;

import com.renralia.gtb.customui.R;
import com.renralia.gtb.customui.titlebar.ISDKTitleBar;
import com.renralia.gtb.customui.titlebar.SDKTitleBar;
import com.renralia.gtb.customui.widget.LoadFailView;
import com.renralia.hllbase.base.LocalBroadcasts;

/**
 * 自定义activity基类
 */
public abstract class BaseActivity extends FragmentActivity implements ISDKTitleBar, LoadFailView.OnLoadFailCallBack {

    private BroadcastReceiver mPrReceiver;
    protected SDKTitleBar mSDKTitleBar;
    protected LoadFailView mLoadFailView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(provideLayoutResId());
        // Same order as BaseFragment: views and listeners first, then title bar and fail view,
        // the receiver, and the data last.
        initView(savedInstanceState);
        initListener();

        // Both views are optional: when the layout lacks the id, findViewById gives null and the
        // wiring is skipped. A view with that id of another type would make the cast throw.
        mSDKTitleBar = (SDKTitleBar) findViewById(R.id.sdk_titlebar);
        if (mSDKTitleBar != null) {
            mSDKTitleBar.setSDKTitlebarListener(this);
            // initSDKTitleBar runs only when a title bar exists, and only after its listener is
            // set.
            initSDKTitleBar();
        }
        mLoadFailView = (LoadFailView) findViewById(R.id.sdk_loadfail);
        if (mLoadFailView != null) {
            mLoadFailView.setOnLoadFailCallBack(this);
        }

        initBroadcast();
        initData(savedInstanceState);
    }

    /**
     * 提供layout id.
     */
    protected abstract int provideLayoutResId();

    /**
     * 初始化view
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * 初始化listener
     */
    protected abstract void initListener();

    /**
     * 初始化SDKTitleBar
     */
    protected void initSDKTitleBar() {
    }

    /**
     * 初始化数据
     */
    protected abstract void initData(Bundle savedInstanceState);

    @Override
    public void onLeftClicked() {
        // By default the title bar's left (back) area closes the screen.
        finish();
    }

    @Override
    public void onRightClicked() {

    }

    @Override
    public void onRight2Clicked() {

    }

    @Override
    public void onTitleClicked() {

    }

    /**
     * 初始化广播接收
     */
    protected void initBroadcast() {
        String[] actions = provideBroadcastActions();
        // With no actions (null or empty), no receiver is made and mPrReceiver stays null.
        if (actions == null || actions.length == 0) {
            return;
        }
        mPrReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The action is passed separately so subclasses can switch on it.
                BaseActivity.this.onReceiveBroadcast(intent.getAction(), intent);
            }
        };

        registerLocalBroadcastReceiver(mPrReceiver, actions);
    }

    /**
     * 提供广播接收Action
     */
    protected String[] provideBroadcastActions() {
        return null;
    }

    protected void onReceiveBroadcast(String action, Intent intent) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPrReceiver is null when no actions were given, and unregisterLocalReceiver returns
        // early on null.
        unregisterLocalReceiver(mPrReceiver);
    }

    /**
     * 注册本地广播接收器
     */
    protected void registerLocalBroadcastReceiver(BroadcastReceiver receiver, String... action) {
        LocalBroadcasts.registerLocalReceiver(receiver, action);
    }

    /**
     * 注销本地广播接收器
     */
    protected void unregisterLocalReceiver(BroadcastReceiver receiver) {
        LocalBroadcasts.unregisterLocalReceiver(receiver);
    }

    @Override
    public void onFailViewSetting() {
        // Above API 13 this opens the general settings screen; otherwise it opens the wireless
        // settings screen.
        if (Build.VERSION.SDK_INT > 13) {
            startActivity(new Intent(Settings.ACTION_SETTINGS));
        } else {
            startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        }
    }

    @Override
    public void onFailViewRefesh() {
    }

    @Override
    public void onGoSelectPro() {
        // 页面跳转，跳转到prototype
        Intent intent_prototype = new Intent();
        // Only receivers registered for exactly this action string get this broadcast.
        intent_prototype.setAction("ACTION_HOME_TO_PROTYPE");
        LocalBroadcasts.sendLocalBroadcast(intent_prototype);
    }
}
