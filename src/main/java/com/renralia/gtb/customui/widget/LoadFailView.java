/*
 * A panel for a failed or empty load that is hidden from construction until showFailView is
 * called. showNetWorkError and showEmpty only switch the image, the message and which of three
 * buttons are visible; they do not change the panel's own visibility, so callers pair them with
 * showFailView. Button taps go to an OnLoadFailCallBack, and BaseActivity registers itself as that
 * callback.
 */
package com.renralia.gtb.customui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renralia.gtb.customui.R;

/**
 * 加载失败/暂无数据页面，显示前为隐藏状态
 */
public class LoadFailView extends LinearLayout implements View.OnClickListener {

    /**
     * One method per button: settings, refresh/retry and go-select.
     */
    public interface OnLoadFailCallBack {
        void onFailViewSetting();

        void onFailViewRefesh();

        void onGoSelectPro();
    }

    private ImageView mImage_IV;
    private TextView mMessage_TV;
    private Button mSetting_BTN;
    private Button mRefresh_BTN;
    private Button mGoSelect_BTN;
    private OnLoadFailCallBack mCallBack;

    public LoadFailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.sdk_view_loadfail, this);
        mImage_IV = (ImageView) findViewById(R.id.sdk_loadfail_image);
        mMessage_TV = (TextView) findViewById(R.id.sdk_loadfail_message);
        mSetting_BTN = (Button) findViewById(R.id.sdk_loadfail_setting);
        mRefresh_BTN = (Button) findViewById(R.id.sdk_loadfail_refresh);
        mGoSelect_BTN = (Button) findViewById(R.id.sdk_loadfail_goselect);
        mSetting_BTN.setOnClickListener(this);
        mRefresh_BTN.setOnClickListener(this);
        mGoSelect_BTN.setOnClickListener(this);
        // Starts GONE so the panel takes no space until it is needed.
        setVisibility(GONE);
    }

    public void setOnLoadFailCallBack(OnLoadFailCallBack callBack) {
        mCallBack = callBack;
    }

    public void showFailView() {
        setVisibility(VISIBLE);
    }

    public void hideFailView() {
        setVisibility(GONE);
    }

    /**
     * 无网络：提示、设置网络和重试
     */
    public void showNetWorkError() {
        // The network-error state shows the settings and retry buttons and hides go-select.
        mImage_IV.setImageResource(R.drawable.sdk_loadfail_network);
        mMessage_TV.setText(R.string.sdk_loadfail_network);
        mSetting_BTN.setVisibility(VISIBLE);
        mRefresh_BTN.setText(R.string.sdk_loadfail_retry);
        mRefresh_BTN.setVisibility(VISIBLE);
        mGoSelect_BTN.setVisibility(GONE);
    }

    public void showEmpty() {
        showEmpty(R.drawable.sdk_loadfail_empty);
    }

    public void showEmpty(int bgImgResource) {
        showEmpty(bgImgResource, null);
    }

    /**
     * buttonTitle 重试按钮名称,为null时，默认设置 重试
     */
    public void showEmpty(int bgImgResource, String buttonTitle) {
        mImage_IV.setImageResource(bgImgResource);
        mMessage_TV.setText(R.string.sdk_loadfail_empty);
        // The empty state hides settings and shows go-select. The refresh button shows either the
        // caller's title or the default retry text.
        mSetting_BTN.setVisibility(GONE);
        if (buttonTitle == null) {
            mRefresh_BTN.setText(R.string.sdk_loadfail_retry);
        } else {
            mRefresh_BTN.setText(buttonTitle);
        }
        mRefresh_BTN.setVisibility(VISIBLE);
        mGoSelect_BTN.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Taps that come before a callback is set are ignored.
        if (mCallBack == null) {
            return;
        }
        if (v == mSetting_BTN) {
            mCallBack.onFailViewSetting();
        } else if (v == mRefresh_BTN) {
            mCallBack.onFailViewRefesh();
        } else if (v == mGoSelect_BTN) {
            mCallBack.onGoSelectPro();
        }
    }
}
