/*
 * Loads monthly sales rows from the user-center controller, shows them in a list and sums them
 * into a totals header. initView hides the header and disables pull-to-load, and initData starts
 * the request. On success, transferPage fills the adapter, reveals the header and writes the
 * summed sales, order count, target and progress. A failed request shows a message and closes the
 * screen.
 */
package com.renralia.crm.usercenter.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.usercenter.UserCenterCreator;
import com.renralia.crm.usercenter.model.entity.CustomerEntity;
import com.renralia.crm.usercenter.model.entity.SaleDataItem;
import com.renralia.crm.usercenter.ui.adapter.SalesDataListAdapter;
import com.renralia.gtb.customui.activity.BaseActivity;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.gtb.customui.xlistview.XListView;
import com.renralia.hllbase.base.api.BasePageEntity;
import com.renralia.hllbase.base.utils.BigDecimalUtils;
import com.renralia.hllbase.base.utils.ToastUtils;

import java.math.BigDecimal;
import java.util.List;

public class SaleManagerActivity extends BaseActivity {
    private XListView xlist_customer;
    private TextView tv_current_sales, tv_current_sales_target, tv_current_order_num;

    private SalesDataListAdapter customerListAdapter;
    private BasePageEntity<CustomerEntity> lastPage;

    private View ll_total;

    @Override
    protected int provideLayoutResId() {
        return R.layout.act_sale_manage_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        xlist_customer = (XListView) findViewById(R.id.xlist_customer);
        // All rows arrive in one response, so paging by pulling up is turned off.
        xlist_customer.setPullLoadEnable(false);
        customerListAdapter = new SalesDataListAdapter(this);
        xlist_customer.setAdapter(customerListAdapter);
        tv_current_sales = (TextView) findViewById(R.id.tv_current_sales);
        tv_current_sales_target = (TextView) findViewById(R.id.tv_current_sales_target);
        tv_current_order_num = (TextView) findViewById(R.id.tv_current_order_num);
        xlist_customer.setDividerHeight(5);
        ll_total = findViewById(R.id.ll_total);

        // The header stays hidden until transferPage has totals to show. INVISIBLE still reserves
        // its space in the layout.
        ll_total.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        requestDate();


    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void requestDate() {
        SimpleProgressDialog.show(this);
        UserCenterCreator.getUserCenterController().getSalesData(new GtbAPICallBack() {
            @Override
            public void onSuccess(Object result) {
                // The result is cast to a list of SaleDataItem, so the controller must deliver
                // that type here.
                transferPage((List<SaleDataItem>) result);
            }

            @Override
            public void onFailed(Object result) {
                // A null failure result falls back to a generic retry message. In either case the
                // screen then closes.
                ToastUtils.showToast(result == null ? "请重新尝试" : (String) result);
                finish();
            }
        });
    }

    private void transferPage(List<SaleDataItem> result) {
        ll_total.setVisibility(View.VISIBLE);
        customerListAdapter.transferData(result);
        // tolalTargetAmount accumulates currentMonthSale and totalOrderAmount accumulates
        // monthlysales over every row. Both start at zero before the loop.
        BigDecimal tolalTargetAmount = BigDecimal.ZERO;
        BigDecimal totalOrderAmount = BigDecimal.ZERO;
        int totalOrderNum = 0;
        for (int i = 0; i < result.size(); i++) {
            tolalTargetAmount = BigDecimalUtils.add(tolalTargetAmount, result.get(i).currentMonthSale);
            totalOrderAmount = BigDecimalUtils.add(totalOrderAmount, result.get(i).monthlysales);
            // currentMonthOrderNum is unboxed with intValue, so the order count is summed as an
            // int.
            totalOrderNum += result.get(i).currentMonthOrderNum.intValue();
        }
        tv_current_sales.setText("本月已完成销量: " + BigDecimalUtils.format(totalOrderAmount) + "元");
        tv_current_order_num.setText("本月已开单量: " + totalOrderNum + "单");
        // The target is shown in units of ten thousand, so a total of 250000 becomes 25 before
        // formatting. Progress is totalOrderAmount divided by tolalTargetAmount, times 100: 50000
        // out of 250000 gives 20. Exact rounding depends on BigDecimalUtils.
        tv_current_sales_target.setText("月度目标: "
                + (BigDecimalUtils.format(BigDecimalUtils.divide(tolalTargetAmount, new BigDecimal(10000))) + "万")
                + "  进度：" + BigDecimalUtils.format(BigDecimalUtils.multiply(
                BigDecimalUtils.divide(totalOrderAmount, tolalTargetAmount), new BigDecimal(100))) + "%");
    }

}
