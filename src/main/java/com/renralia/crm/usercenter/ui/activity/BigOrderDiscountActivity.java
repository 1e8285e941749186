/*
 * Looks up an order by number, shows its consignee and its totals of payable amount and
 * commission, and then submits a discount amount with an approval number entered in
 * ed_dingding_no. requestOrderSearch fetches the order and records each sub-order's payable
 * amount. If every sub-order state is accepted, it stores the result and the searched number, then
 * starts requestCheckCommission. That method fetches one sub-order's commission at a time, calling
 * itself until profitArr has one entry per sub-order, and then calls updateView, which sums both
 * lists. requestModify submits only when the last accepted search matches the order number
 * currently entered. After a confirmation dialog it calls modifyOrderMoney and clears the form.
 */
package com.renralia.crm.usercenter.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.order.OrderCreator;
import com.renralia.crm.order.model.entity.OrderEntity;
import com.renralia.crm.order.model.entity.SalesOrder;
import com.renralia.crm.order.model.request.CheckCommissionPara;
import com.renralia.crm.order.model.request.OrderSearchPara;
import com.renralia.gtb.customui.activity.BaseActivity;
import com.renralia.gtb.customui.dialog.CustomDialogBuilder;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.hllbase.base.api.BasePageEntity;
import com.renralia.hllbase.base.utils.BigDecimalUtils;
import com.renralia.hllbase.base.utils.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 大订单优惠
 */
public class BigOrderDiscountActivity extends BaseActivity {
    private EditText ed_order_no;
    private EditText ed_discount_money;
    private EditText ed_dingding_no;
    private TextView tv_order_money;
    private TextView tv_order_profit;
    private TextView tv_shouhuoren;
    private TextView tv_shouhuotel;
    private TextView tv_address;
    private Button btn_order_check;
    private Button btn_sure;
    private LinearLayout ll_order_detail;
    /**
     * Commission of each sub-order, in salesOrderList order. Index i pairs with orderMoneyArr
     * index i when updateView sums them.
     */
    private List<BigDecimal> profitArr = new ArrayList<>();
    /**
     * orderNeedPayAmount of each sub-order from the latest search; emptied at the start of every
     * search.
     */
    private List<BigDecimal> orderMoneyArr = new ArrayList<>();
    /**
     * Result of the last search that passed the state check. A rejected search leaves the previous
     * value in place.
     */
    private BasePageEntity<OrderEntity> pageEntity;
    /**
     * Order number of the search that set pageEntity. Cleared when a new search starts.
     */
    private String searchedOrderNo;

    @Override
    protected int provideLayoutResId() {
        return R.layout.bigorderdiscount_activtiy;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ed_order_no = (EditText) findViewById(R.id.ed_order_no);
        ed_discount_money = (EditText) findViewById(R.id.ed_discount_money);
        ed_dingding_no = (EditText) findViewById(R.id.ed_dingding_no);
        tv_order_money = (TextView) findViewById(R.id.tv_order_money);
        tv_order_profit = (TextView) findViewById(R.id.tv_order_profit);
        tv_shouhuoren = (TextView) findViewById(R.id.tv_shouhuoren);
        tv_shouhuotel = (TextView) findViewById(R.id.tv_shouhuotel);
        tv_address = (TextView) findViewById(R.id.tv_address);
        btn_order_check = (Button) findViewById(R.id.btn_order_check);
        btn_sure = (Button) findViewById(R.id.btn_sure);
        ll_order_detail = (LinearLayout) findViewById(R.id.ll_order_detail);
        // Stays hidden until updateView has both totals.
        ll_order_detail.setVisibility(View.GONE);
    }

    @Override
    protected void initSDKTitleBar() {
        super.initSDKTitleBar();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initListener() {
        btn_order_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestOrderSearch();
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestModify();
            }
        });
    }

    /**
     * 确定修改
     */
    private void requestModify() {
        // Checks run in this order: approval number, then amount, then search match. The first one
        // that fails shows a toast and stops.
        if(ed_dingding_no.getText().toString().trim().length() == 0) {
            ToastUtils.showToast("未填写钉钉申请编号");
            return;
        }
        // Only the literal text "0" is rejected, so values such as "0.0" or "00" pass this check.
        if(ed_discount_money.getText().toString().trim().length() == 0 || "0".equals(ed_discount_money.getText().toString().trim())) {
            ToastUtils.showToast("未填写修改金额或或修改金额未零");
            return;
        }
        // Ties the submission to the order that was looked up. Example: a search for "A1" is
        // accepted, then the user edits the field to "A2". The numbers no longer match, so a new
        // search is required. A failed or rejected search leaves this null, which also blocks
        // submission.
        if(searchedOrderNo == null || !searchedOrderNo.equals(ed_order_no.getText().toString().trim())) {
            ToastUtils.showToast("请先查询订单");
            return;
        }
        CustomDialogBuilder builder = new CustomDialogBuilder(this, true);
        builder.title("你确定优惠金额："+ed_discount_money.getText().toString().trim())
                .leftBtn(R.string.cancel_btn, null
                ).rightBtn(R.string.sure_btn, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                final CheckCommissionPara para = new CheckCommissionPara();
                // Depends on pageEntity from the accepted search of the order number now entered.
                // The first result's cartNumber is submitted.
                para.orderNumber = pageEntity.list.get(0).cartNumber;
                // The trimmed text is sent as the cost string, without being parsed.
                para.cost = ed_discount_money.getText().toString().trim();
                para.nailSerialNumber = ed_dingding_no.getText().toString().trim();
                para.operatePerson = "13800000000";
                SimpleProgressDialog.show(BigOrderDiscountActivity.this);
                OrderCreator.getOrderController().modifyOrderMoney(para, new GtbAPICallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        // Clearing ed_order_no means the next submission fails the searchedOrderNo
                        // match until the user searches again.
                        ToastUtils.showToast("修改成功");
                        ed_dingding_no.setText("");
                        ed_discount_money.setText("");
                        ed_order_no.setText("");
                        ll_order_detail.setVisibility(View.GONE);
                        tv_shouhuoren.setText("");
                        tv_shouhuotel.setText("");
                        tv_address.setText("");
                        tv_order_money.setText("");
                        tv_order_profit.setText("");
                    }
                });
            }
        });
        builder.build().show();

    }

    /**
     * 搜索订单信息
     */
    private void requestOrderSearch() {
        if(ed_order_no.getText().toString().trim().length() == 0) {
            ToastUtils.showToast("先填写订单号");
            return;
        }
        // Both values are reset before the request. A search that fails, finds nothing or is
        // rejected therefore leaves no accepted order number.
        orderMoneyArr.clear();
        searchedOrderNo = null;
        final OrderSearchPara para = new OrderSearchPara();
        para.pageNo = 0;
        para.number = ed_order_no.getText().toString().trim();
        SimpleProgressDialog.show(this);
        OrderCreator.getOrderController().searchOrder(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                BasePageEntity<OrderEntity> orderPageEntity = (BasePageEntity<OrderEntity>) o;
                boolean isOrderError = false;
                // An empty result shows a toast and stores nothing.
                if(orderPageEntity.list.size() == 0) {
                    ToastUtils.showToast("暂无此订单号");
                } else {
                    // Only the first result's sub-orders are read.
                    for(int i=0; i<orderPageEntity.list.get(0).salesOrderList.size(); i++) {
                        SalesOrder salesOrder = orderPageEntity.list.get(0).salesOrderList.get(i);
                        orderMoneyArr.add(salesOrder.orderNeedPayAmount);
                        // A sub-order passes only with state 0 or 10, and any failing sub-order
                        // rejects the whole order. Example: states [0, 10] pass, while [0, 20] are
                        // rejected.
                        if(!(salesOrder.orderState==0 || 10==salesOrder.orderState || salesOrder.orderState==0)) {
                            isOrderError = true;
                        }
                    }
                    if(isOrderError) {
                        ToastUtils.showToast("订单状态未处在发送状态之前或订单状态是未支付");
                        // orderMoneyArr keeps the amounts just added, but pageEntity and
                        // searchedOrderNo are not updated, so the order cannot be submitted.
                        return;
                    }
                    // profitArr is emptied just before the chain starts, so its size counts only
                    // commissions fetched for this order.
                    profitArr.clear();
                    pageEntity = orderPageEntity;
                    searchedOrderNo = para.number;
                    // The chain starts at sub-order 0; each later index comes from profitArr's
                    // size.
                    requestCheckCommission(orderPageEntity.list.get(0).salesOrderList.get(0).orderNumber);
                }
            }

            @Override
            public void onFailed(Object o) {

            }
        });

    }

    /**
     * 佣金预估
     */
    private void requestCheckCommission(String orderNumber) {
        CheckCommissionPara para = new CheckCommissionPara();
        para.orderNo = orderNumber;
        SimpleProgressDialog.show(this);
        OrderCreator.getOrderController().checkCommission(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                // The result is cast to Double and converted through Double.toString so that the
                // BigDecimal keeps the short decimal form. For example, 12.3 becomes "12.3" rather
                // than its exact binary expansion.
                profitArr.add(new BigDecimal(Double.toString((Double)o)));
                // Example with 3 sub-orders: after the first reply the size is 1, so index 1 is
                // requested; at size 2, index 2 is requested; at size 3, updateView runs. Because
                // each request starts only after the previous reply, profitArr stays in
                // salesOrderList order.
                if(profitArr.size() != pageEntity.list.get(0).salesOrderList.size()) {
                    requestCheckCommission(pageEntity.list.get(0).salesOrderList.get(profitArr.size()).orderNumber);
                } else {
                    updateView();
                }

            }
        });
    }

    /**
     * 更新界面
     */
    public void updateView() {
        // Consignee details come from the first search result. The totals pair the entries of
        // orderMoneyArr and profitArr by index.
        ll_order_detail.setVisibility(View.VISIBLE);
        tv_shouhuoren.setText(pageEntity.list.get(0).consignee);
        tv_shouhuotel.setText(pageEntity.list.get(0).consigneePhone);
        tv_address.setText(pageEntity.list.get(0).deliveryAddress);
        BigDecimal orderMoney = null;
        BigDecimal orderProfit = null;
        // The first element seeds each total and later ones are added. Example: amounts 100.00 and
        // 50.50 give 150.50.
        for(int i=0; i<orderMoneyArr.size(); i++) {
            if(i == 0) {
                orderMoney = orderMoneyArr.get(0);
                orderProfit = profitArr.get(0);
            } else {
                orderMoney = BigDecimalUtils.add(orderMoney, orderMoneyArr.get(i));
                orderProfit = BigDecimalUtils.add(orderProfit, profitArr.get(i));
            }
        }
        tv_order_money.setText("总订单金额："+BigDecimalUtils.formatRMB(orderMoney));
        tv_order_profit.setText("总订单佣金："+BigDecimalUtils.formatRMB(orderProfit));
    }

    /**
     * Runs the base back handling, then also calls finish().
     */
    @Override public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
