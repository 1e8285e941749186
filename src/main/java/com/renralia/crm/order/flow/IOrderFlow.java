/*
 * Declares the navigation calls for the order screens, each taking the Context to launch from.
 * OrderFlow implements every one of them, and only the pay-info entry takes an extra value, the
 * payByMain flag.
 */
package com.renralia.crm.order.flow;

import android.content.Context;

public interface IOrderFlow {

    /**
     * 进入到订单信息界面
     */
    void enterOrderInfo(Context context);

    /**
     * 进入到订单支付界面
     *
     * @param payByMain 是否主支付
     */
    void enterOrderPayInfo(Context context, boolean payByMain);

    /**
     * 进入到订单修改界面
     */
    void enterOrderModify(Context context);

    /**
     * 进入到订单搜索结果界面
     */
    void enterOrderSearchResult(Context context);

    /**
     * 进入到订单搜索界面
     */
    void enterOrderSearch(Context context);

    /**
     * 进入到售后订单的详情
     */
    void enterSaleAfterDetailView(Context context);


    /**
     * 进入到销售订单修改界面
     */
    void enterSalesOrderModify(Context context);

    /**
     * 进入到公用的webView 界面
     */
    void enterWebView(Context context);

}
