/*
 * Displays the bundled help page html/shouce.html from the app assets in a WebView. initData
 * configures the WebView, reads the asset into one string through getFromAssets and loads that
 * string with a null base URL. The chrome client forwards load progress to the activity and sets a
 * fixed title. Back walks the WebView history first and otherwise finishes, while the right title
 * button shares the order controller's current quote file through the offer controller.
 */
package com.renralia.crm.order.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.renralia.crm.CrmBaseActivity;
import com.renralia.crm.R;
import com.renralia.crm.offer.OfferCreator;
import com.renralia.crm.order.OrderCreator;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * 显示本地使用说明页面的webview
 */
public class CommWebViewActivity extends CrmBaseActivity {
    private WebView comm_webview;
    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_comm_webview;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        comm_webview = (WebView) findViewById(R.id.comm_webview);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Turns off the cache, saved passwords, saved form data and zoom, turns on JavaScript, and
        // sets UTF-8 as the default encoding.
        WebSettings webSettings = comm_webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 设置不加载缓存
        webSettings.setSavePassword(false); // 不保存密码
        webSettings.setSaveFormData(false); // 不保存表格数据
        webSettings.setJavaScriptEnabled(true); // 支持js代码
        webSettings.setSupportZoom(false);
        webSettings.setDefaultTextEncodingName("utf-8"); // 设置编码
        comm_webview.setWebChromeClient(new GtbWebChromeClient());
        String html = getFromAssets("html/shouce.html");

        // The page is loaded from a string rather than a file path, with a null base URL and no
        // history URL.
        comm_webview.loadDataWithBaseURL(null,html, "text/html" ,"utf-8", null);
    }

    @Override
    protected void initListener() {

    }
    @Override
    public void onLeftClicked() {
        super.onLeftClicked();
        finish();
    }
    @Override
    public void onRightClicked() {
        File quote = OrderCreator.getOrderController().getCurrentQuote();
        OfferCreator.getOfferController().shareQuoteTo(this, quote);
    }
    public String getFromAssets(String fileName){
        try {
            // Lines are joined without their line breaks, so the HTML arrives as a single line;
            // any read failure is printed and an empty page is loaded instead.
            InputStreamReader inputReader = new InputStreamReader(getResources().getAssets().open(fileName) );
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line="";
            String Result="";
            while((line = bufReader.readLine()) != null)
                Result += line;
            return Result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through WebView history first; when there is none it finishes the activity
        // and still falls through to the default key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && comm_webview.canGoBack()) {
            comm_webview.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    final class GtbWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Forwards page load progress, from 0 to 100, to the activity's window progress.
            CommWebViewActivity.this.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Ignores the page's own title and always shows the fixed help title.
            mSDKTitleBar.setTitle("使用说明");
        }
    }
}
