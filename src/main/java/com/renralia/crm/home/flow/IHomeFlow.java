/*
 * Flow contract for opening the home page from a given context.
 */
package com.renralia.crm.home.flow;

import android.content.Context;

/**
 * 首页的流程接口类。
 */
public interface IHomeFlow {

    void enterHomePage(Context context);
}
