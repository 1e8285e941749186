// Stand-in for the UMeng share SDK's WeChat callback screen
// (com.umeng.weixin.callback.WXCallbackActivity), which is not on Maven Central. Without the
// WeChat SDK there is no one to hand WeChat's answer to, so the screen closes at once.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
