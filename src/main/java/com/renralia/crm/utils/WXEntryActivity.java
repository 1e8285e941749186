/*
 * Activity that takes all WeChat callback handling from Umeng's WXCallbackActivity and adds
 * nothing.
 */
package com.renralia.crm.utils;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
