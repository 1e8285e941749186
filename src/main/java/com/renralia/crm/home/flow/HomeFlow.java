/*
 * Implements the home flow by opening HomePageActivity through BaseFlow's enterActivity, using the
 * caller's context.
 */
package com.renralia.crm.home.flow;

import android.content.Context;

import com.renralia.crm.home.ui.activity.HomePageActivity;
import com.renralia.gtb.custom.BaseFlow;

/**
 * 首页的流程实现类。
 */
public class HomeFlow extends BaseFlow implements IHomeFlow {

    @Override
    public void enterHomePage(Context context) {
        enterActivity(context, HomePageActivity.class);
    }
}
