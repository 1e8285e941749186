/*
 * Hosts a WebView that shows a bundled asset page, and the title-bar right button shares the
 * current quote file. initData configures the WebView, shows a progress dialog and loads the page
 * through loadData. loadData's WebViewClient keeps link navigation inside the view and dismisses
 * the dialog when a page finishes. Back steps through the WebView history first and closes the
 * activity once there is none left.
 */
package com.renralia.crm.usercenter.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renralia.crm.CrmBaseActivity;
import com.renralia.crm.R;
import com.renralia.crm.offer.OfferCreator;
import com.renralia.crm.order.OrderCreator;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;

import java.io.File;

/**
 * 通用webview
 */
public class WorkWebViewActivity extends CrmBaseActivity {

    private WebView comm_webview;

    private Handler mHander = new Handler();

    @Override
    protected void initView(Bundle savedInstanceState) {
        comm_webview = (WebView) findViewById(R.id.comm_webview);
    }

    /**
     * 初始化
     *
     * @param savedInstanceState
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        WebSettings settings = comm_webview.getSettings();
        settings.setJavaScriptEnabled(true);//支持javascrip
        // Caching is off so the page loads fresh each time, and password and form-data saving are
        // off.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setDefaultTextEncodingName("utf-8");

        comm_webview.setWebChromeClient(new GtbWebChromeClient());
        SimpleProgressDialog.show(this);

        OrderCreator.getOrderController().getCurrentQuote();
        loadData("android_asset/check_tel_code.html?");
    }

    @Override
    public void onLeftClicked() {
        super.onLeftClicked();

        finish();


    }

    @Override
    public void onRightClicked() {
        // The quote file is read from the order controller at click time and passed to the offer
        // controller for sharing.
        File fileCache = OrderCreator.getOrderController().getCurrentQuote();
        OfferCreator.getOfferController().shareQuoteTo(WorkWebViewActivity.this, fileCache);
    }


    private void loadData(String url) {
        comm_webview.loadUrl("file:///" + url);

        comm_webview.setWebViewClient(new WebViewClient() {
            // Each link is loaded in this same WebView, and returning true keeps the system from
            // opening another app for it.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                Log.e("url", url);
                return true;
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This closes the progress dialog opened in initData once a page finishes loading.
                SimpleProgressDialog.dismiss();
            }

            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {

            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && comm_webview.canGoBack()) {
            comm_webview.goBack();
            return true;
        }

        // Back with no history closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initListener() {
    }

    /**
     * Forwards load progress to the activity and sets a fixed title bar text whatever title the
     * page reports.
     */
    final class GtbWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            mSDKTitleBar.setTitle("报价单");
        }
    }


    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_comm_webview;
    }


}
