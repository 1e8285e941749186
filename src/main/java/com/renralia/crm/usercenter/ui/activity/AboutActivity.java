/*
 * Shows an about screen whose only changing content is the app's version name. The name is read
 * from the package manager and written into one text view after a fixed label.
 */
package com.renralia.crm.usercenter.ui.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.gtb.customui.activity.BaseActivity;

public class AboutActivity extends BaseActivity{
	private TextView verson_code;
	@Override
	protected void initView(Bundle savedInstanceState) { 
		verson_code=(TextView) findViewById(R.id.verson_code);
		
	}

	@Override
	protected void initListener() { 
		
	}

	@Override
	protected void initData(Bundle savedInstanceState) { 
		verson_code.setText("当前版本："+getVersionName(this));
	}

	@Override
	public void onBackPressed() { 
		super.onBackPressed();
		finish();
	}
	public String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        String versionName = "";
        try {
            // Flag 0 asks for basic package info only. A NameNotFoundException leaves the initial
            // empty string as the result, so the label then shows with nothing after it.
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return  versionName;
    }
	@Override
	protected int provideLayoutResId() {
		return R.layout.about;
	} 

}
