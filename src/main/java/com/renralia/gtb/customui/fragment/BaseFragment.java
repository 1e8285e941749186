/*
 * Base class for plain fragments. It inflates a layout supplied by the subclass and, once the
 * activity is created, runs subclass hooks in a fixed order: initView, initListener, lookup and
 * wiring of the optional title bar and load-fail view, broadcast registration, then initData.
 * Broadcast actions come from provideBroadcastActions and arrive in onReceiveBroadcast. Each
 * initBroadcast call replaces the receiver, and onDestroy releases it. Title-bar and load-fail
 * callbacks are answered here: a left click finishes the host activity, and the settings button
 * opens a system settings screen.
 */
package com.renralia.gtb.customui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renralia.gtb.customui.R;
import com.renralia.gtb.customui.titlebar.ISDKTitleBar;
import com.renralia.gtb.customui.titlebar.SDKTitleBar;
import com.renralia.gtb.customui.widget.LoadFailView;
import com.renralia.hllbase.base.LocalBroadcasts;
import com.renralia.hllbase.base.utils.VSLog;

/**
 * 自定义fragment基类
 */

public abstract class BaseFragment extends Fragment implements ISDKTitleBar, LoadFailView.OnLoadFailCallBack {

    /**
     * Receiver registered by initBroadcast, replaced on each later call and unregistered in
     * onDestroy; it is null when no actions are supplied.
     */
    private BroadcastReceiver mPrReceiver;
    protected SDKTitleBar mSDKTitleBar;
    protected FragmentActivity fragmentActivity;
    protected LoadFailView mLoadFailView;
    private boolean mIsRootViewCreated = false;
    protected View mRootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        VSLog.info("execute onCreateView!!! ");
        // attachToRoot is false because the returned view is attached for the fragment afterwards;
        // the layout id comes from the subclass.
        mRootView = inflater.inflate(provideLayoutResId(), container, false);
        mIsRootViewCreated = true;
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        fragmentActivity = getActivity();
        // These hooks run before the title bar and load-fail lookups below, so inside them those
        // fields still hold their earlier values (null on first creation).
        initView(mRootView);
        initListener();

        // findViewById returns null when the layout lacks sdk_titlebar. That makes hasSDKTitleBar
        // false and skips both the listener and initSDKTitleBar; a view with this id of another
        // type fails the cast.
        mSDKTitleBar = (SDKTitleBar) mRootView.findViewById(R.id.sdk_titlebar);
        if (hasSDKTitleBar()) {
            mSDKTitleBar.setSDKTitlebarListener(this);
            initSDKTitleBar();
        }
        mLoadFailView = (LoadFailView) mRootView.findViewById(R.id.sdk_loadfail);
        if (hasLoadFailView()) {
            mLoadFailView.setOnLoadFailCallBack(this);
        }

        // The receiver is registered before initData, so broadcasts sent while data loads already
        // reach onReceiveBroadcast.
        initBroadcast();
        initData(mRootView, savedInstanceState);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * 提供rootView
     */
    protected View getRootView() {
        return mRootView;
    }

    /**
     * 提供layout id.
     */
    protected abstract int provideLayoutResId();

    /**
     * 初始化view
     */
    protected abstract void initView(View rootView);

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
     * 初始化加载失败View
     */
    protected void initLoadFailView() {

    }

    /**
     * 是否有SDKTitleBar(与lib中layout错误页面main.xml关联使用)
     */
    protected boolean hasSDKTitleBar() {
        if (mSDKTitleBar != null)
            return true;
        else
            return false;
    }

    /**
     * 是否有LoadFailView(与lib中layout错误页面failview.xml关联使用)
     */
    protected boolean hasLoadFailView() {
        if (mLoadFailView != null)
            return true;
        else
            return false;
    }

    @Override
    public void onLeftClicked() {
        // getActivity() is null once the fragment is detached, and finishActivity would then
        // throw.
        finishActivity(getActivity());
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
     * 获取SDKTitleBar
     */
    public SDKTitleBar getSDKTitleBar() {
        return mSDKTitleBar;
    }

    /**
     * 初始化广播接收
     */
    protected void initBroadcast() {
        // Dropping the previous receiver first means that running initBroadcast again leaves only
        // one registration for this fragment.
        if (mPrReceiver != null) {
            unregisterLocalReceiver(mPrReceiver);
            mPrReceiver = null;
        }
        String[] actions = provideBroadcastActions();
        // A null or empty action list leaves mPrReceiver null, so no broadcasts are received.
        if (actions == null || actions.length == 0) {
            return;
        }
        mPrReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Passes the intent's action along with the intent, so one override can switch on
                // the action string.
                BaseFragment.this.onReceiveBroadcast(intent.getAction(), intent);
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

    /**
     * 初始化数据
     */
    protected abstract void initData(View rootView, Bundle savedInstanceState);

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the receiver from initBroadcast; when no actions were supplied, mPrReceiver is
        // null here.
        unregisterLocalReceiver(mPrReceiver);
    }

    /**
     * 注册本地广播接收器
     */
    protected void registerLocalBroadcastReceiver(BroadcastReceiver receiver, String... action) {
        LocalBroadcasts.registerLocalReceiver(receiver, action);
    }

    /**
     * 注册本地广播接收器
     */
    protected void registerLocalBroadcastReceiver(BroadcastReceiver receiver, IntentFilter... filter) {
        LocalBroadcasts.registerLocalReceiver(receiver, filter);
    }

    /**
     * 注销本地广播接收器
     */
    protected void unregisterLocalReceiver(BroadcastReceiver receiver) {
        LocalBroadcasts.unregisterLocalReceiver(receiver);
    }

    @Override
    public void onFailViewSetting() {
        // SDK_INT above 13 (API 14 and up) opens the general settings screen, for example on API
        // 19. API 13 and below open the wireless settings screen.
        if (Build.VERSION.SDK_INT > 13) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            startActivity(intent);
        } else {
            Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
            startActivity(intent);
        }
    }

    @Override
    public void onFailViewRefesh() {
    }

    @Override
    public void onGoSelectPro() {
        // 页面跳转，跳转到prototype
        Intent intent_prototype = new Intent();
        intent_prototype.setAction("ACTION_HOME_TO_PROTYPE");
        // Any local receiver registered for this action gets the intent, including one set up
        // through provideBroadcastActions.
        LocalBroadcasts.sendLocalBroadcast(intent_prototype);
    }

    /**
     * 显示无网络或者暂无数据错误页面(涉及到错误页面效果控制,请使用以下四个方法)
     */
    protected void showFailView() {
        // mLoadFailView is null unless the layout has an sdk_loadfail view and onActivityCreated
        // has run, so call these helpers only when hasLoadFailView() is true.
        mLoadFailView.showFailView();
    }

    /**
     * 关闭错误页面
     */
    protected void hideFailView() {
        mLoadFailView.hideFailView();
    }

    /**
     * 显示无网络错误页面
     */
    protected void showNetWorkError() {
        // The fail container is shown first and its content is then switched to the network error
        // state; the showEmpty variants follow the same two steps.
        mLoadFailView.showFailView();
        mLoadFailView.showNetWorkError();
    }

    /**
     * 显示暂无数据页面
     */
    protected void showEmpty() {
        mLoadFailView.showFailView();
        mLoadFailView.showEmpty();
    }

    /**
     * 显示自定义图片暂无数据页面
     *
     * @param bgImgResource
     */
    protected void showEmpty(int bgImgResource) {
        mLoadFailView.showFailView();
        mLoadFailView.showEmpty(bgImgResource);
    }

    /**
     * showEmpty(int bgImgResource) 扩展 showEmpty(int bgImgResource,
     * String buttonTitle)，可设置 重试按钮名称
     *
     * @param bgImgResource 为空资源 buttonTitle 重试按钮名称,为null时，默认设置 重试
     */
    protected void showEmpty(int bgImgResource, String buttonTitle) {
        mLoadFailView.showFailView();
        mLoadFailView.showEmpty(bgImgResource, buttonTitle);
    }

    /**
     * 关闭Activity
     */

    protected void finishActivity(Activity activity) {
        activity.finish();
    }

    /**
     * 获取带子fragment的名称
     *
     * @param object
     */
    protected String getChildName(Object object) {
        // Returns the fully qualified runtime class name, for example java.lang.String for a
        // String argument; a null argument throws NullPointerException.
        return object.getClass().getName();
    }

}
