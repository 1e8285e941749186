/*
 * Implements IOrderFlow by mapping each entry method to one activity class and handing that class
 * to BaseFlow's enterActivity along with the caller's Context. Only enterOrderPayInfo does more:
 * it first writes a flag to the controller returned by OrderCreator. Every other method passes
 * only the Context and the class.
 */
package com.renralia.crm.order.flow;

import android.content.Context;

import com.renralia.crm.order.OrderCreator;
import com.renralia.crm.order.ui.activity.CommWebViewActivity;
import com.renralia.crm.order.ui.activity.OrderInfoActivity;
import com.renralia.crm.order.ui.activity.OrderModifyActivity;
import com.renralia.crm.order.ui.activity.OrderPayInfoActivity;
import com.renralia.crm.order.ui.activity.OrderSearchActivity;
import com.renralia.crm.order.ui.activity.OrderSearchResultActivity;
import com.renralia.crm.order.ui.activity.ReturnOrderDetailActivity;
import com.renralia.crm.order.ui.activity.SalesOrderModifyActivity;
import com.renralia.gtb.custom.BaseFlow;

public class OrderFlow extends BaseFlow implements IOrderFlow {

    @Override
    public void enterOrderInfo(Context context) {
        // No extras are attached here, so the info screen receives only what enterActivity itself
        // supplies.
        enterActivity(context, OrderInfoActivity.class);
    }

    @Override
    public void enterOrderPayInfo(Context context, boolean payByMain) {
        // The flag is stored on the controller from OrderCreator.getOrderController() before
        // enterActivity is called, so it is already set by the time the pay screen is entered.
        OrderCreator.getOrderController().setPayByMain(payByMain);
        enterActivity(context, OrderPayInfoActivity.class);
    }

    @Override
    public void enterOrderModify(Context context) {
        enterActivity(context, OrderModifyActivity.class);
    }

    @Override
    public void enterOrderSearchResult(Context context) {
        enterActivity(context, OrderSearchResultActivity.class);
    }

    @Override
    public void enterOrderSearch(Context context) {
        enterActivity(context, OrderSearchActivity.class);
    }

    @Override
    public void enterSalesOrderModify(Context context) {
        enterActivity(context, SalesOrderModifyActivity.class);
    }

    @Override
    public void enterWebView(Context context) {
        // No URL or title is passed to the web view screen by this method.
        enterActivity(context, CommWebViewActivity.class);
    }

    @Override
    public void enterSaleAfterDetailView(Context context) {
        enterActivity(context, ReturnOrderDetailActivity.class);
    }
}
