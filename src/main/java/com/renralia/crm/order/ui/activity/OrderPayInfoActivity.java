/*
 * Shows what the current order costs and starts its payment. initData calls requestOrderPayInfo,
 * which takes the order number from the current order entity's cartNumber when isPayByMain, or
 * else from the current sales order. On success it stores the reply in currentPayInfo and fills
 * the wallet label, the cost lines and the amount due. Tapping the wallet row opens an input
 * dialog, and an accepted amount becomes a "钱包抵扣" cost line that lowers the shown amount due. The
 * pay button sends the order number, wallet amount and salesman id either to the pay controller
 * when the Alipay box is checked, or to another app's activity. The result from that other app
 * arrives in onNewIntent, which broadcasts success or failure and closes the screen.
 */
package com.renralia.crm.order.ui.activity;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renralia.crm.CrmBaseActivity;
import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.order.OrderCreator;
import com.renralia.crm.order.model.entity.OrderPayDetail;
import com.renralia.crm.order.model.entity.PayInfo;
import com.renralia.crm.order.model.request.GetOrderPayPara;
import com.renralia.crm.order.ui.adapter.OrderCostListAdapter;
import com.renralia.crm.pay.PayCreator;
import com.renralia.crm.pay.model.request.GetPayInfoPara;
import com.renralia.crm.session.common.UserEntityKeeper;
import com.renralia.gtb.customui.NoScrollListView;
import com.renralia.gtb.customui.contentView.ContentView;
import com.renralia.gtb.customui.dialog.CustomDialogBuilder;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.hllbase.base.LocalBroadcasts;
import com.renralia.hllbase.base.utils.BigDecimalUtils;
import com.renralia.hllbase.base.utils.StringUtils;
import com.renralia.hllbase.base.utils.ToastUtils;

import java.math.BigDecimal;

/**
 * 支付页面
 */

public class OrderPayInfoActivity extends CrmBaseActivity implements View.OnClickListener {


    private TextView btn_pay;
    /**
     * The two selector rows keep these boxes exclusive, but only checkbox_ali is read when paying,
     * so every other state takes the external-app branch.
     */
    private CheckBox checkbox_ali;
    private CheckBox checkbox_weixin;
    private RelativeLayout rl_pay_selector;
    private RelativeLayout rl_pay_weixin_selector;

    private ContentView cv_gtb;
    private NoScrollListView cost_list;
    private OrderCostListAdapter orderCostListAdapter;
    /**
     * Null until the pay info request succeeds; the wallet dialog checks for this, while updateUI
     * and updateGtbSelect assume it is set.
     */
    private PayInfo currentPayInfo;
    private TextView orderNeedPayAmount;

    @Override
    protected void initView(Bundle bundle) {
        btn_pay = (TextView) findViewById(R.id.btn_pay);
        orderNeedPayAmount = (TextView) findViewById(R.id.orderNeedPayAmount);
        cv_gtb = (ContentView) findViewById(R.id.cv_gtb);
        cost_list = (NoScrollListView) findViewById(R.id.cost_list);
        // The adapter is attached empty here; updateUI hands it the cost lines once pay info
        // arrives.
        orderCostListAdapter = new OrderCostListAdapter(this);
        cost_list.setAdapter(orderCostListAdapter);
        rl_pay_selector = (RelativeLayout) findViewById(R.id.rl_pay_selector);
        rl_pay_weixin_selector = (RelativeLayout) findViewById(R.id.rl_pay_weixin_selector);
        checkbox_ali = (CheckBox) findViewById(R.id.checkbox_ali);
        checkbox_weixin = (CheckBox) findViewById(R.id.checkbox_weixin);
    }

    @Override
    protected void initData(Bundle bundle) {
        requestOrderPayInfo();

    }


    @Override
    protected void initListener() {
        btn_pay.setOnClickListener(this);
        cv_gtb.setOnClickListener(this);
        rl_pay_selector.setOnClickListener(this);
        rl_pay_weixin_selector.setOnClickListener(this);



    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:
                if (checkbox_ali.isChecked()) {//支付宝
                    GetPayInfoPara getPayInfoPara = new GetPayInfoPara();


                    // Uses the same order-number choice as requestOrderPayInfo, so the payment
                    // targets the order whose costs are shown.
                    if (OrderCreator.getOrderController().isPayByMain()) {
                        getPayInfoPara.order_no = OrderCreator.getOrderController().getCurrentOrderEntity().cartNumber;
                    } else {
                        getPayInfoPara.order_no = OrderCreator.getOrderController().getCurrentSalesOrder().orderNumber;
                    }
                    getPayInfoPara.vipId = UserEntityKeeper.readAccessToken().getSalesmanId();
                    String stringGBT = cv_gtb.getRightText().toString().trim();
                    // An empty wallet row sends zero: "" becomes BigDecimal.ZERO before
                    // formatting.
                    getPayInfoPara.gtbCoin = BigDecimalUtils.format(StringUtils.isEmpty(stringGBT) ? BigDecimal.ZERO : new BigDecimal(stringGBT));

                    // The progress dialog opens before the request; the activity passes itself to
                    // getPayInfo.
                    SimpleProgressDialog.show(OrderPayInfoActivity.this);
                    PayCreator.getPayController().getPayInfo(this,getPayInfoPara);
                } else {// 交给工头帮APP支付
                    // Any exception while building or starting the intent, including the Android
                    // ActivityNotFoundException when the target component is absent, ends in the
                    // not-installed toast.
                    try {
                        String gtbStr = cv_gtb.getRightText().toString().trim();
                        ComponentName componentName = new ComponentName("com.qingzaoshop.gtb","com.qingzaoshop.gtb.product.ui.activity.TmpActivity");
                        Intent gtbIntent = new Intent();
                        if (OrderCreator.getOrderController().isPayByMain()) {
                            gtbIntent.putExtra("orderNo", OrderCreator.getOrderController().getCurrentOrderEntity().cartNumber);
                        } else {
                            gtbIntent.putExtra("orderNo", OrderCreator.getOrderController().getCurrentSalesOrder().orderNumber);
                        }
                        gtbIntent.putExtra("gtbCoin",BigDecimalUtils.format(StringUtils.isEmpty(gtbStr) ? BigDecimal.ZERO : new BigDecimal(gtbStr)));
                        // The salesman id is sent as a string by concatenating it with an empty
                        // string.
                        gtbIntent.putExtra("vipId",""+UserEntityKeeper.readAccessToken().getSalesmanId());
                        gtbIntent.setComponent(componentName);
                        gtbIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The payment outcome is read from a later intent in onNewIntent, not from
                        // an activity result.
                        startActivityForResult(gtbIntent,1);

                    } catch (Exception e) {
                        ToastUtils.showToast("您未安装工头帮APP，请安装工头帮APP");
                    }
                }
                break;

            case R.id.cv_gtb:
                // Opens the wallet-amount dialog; its limits depend on currentPayInfo having
                // loaded.
                selectGtbCoin();
                break;

            case R.id.rl_pay_selector:

                // The two row taps keep exactly one box checked.
                checkbox_ali.setChecked(true);
                checkbox_weixin.setChecked(false);
                break;

            case R.id.rl_pay_weixin_selector:

                checkbox_ali.setChecked(false);
                checkbox_weixin.setChecked(true);
                break;

        }

    }

    private void requestOrderPayInfo() {
        GetOrderPayPara getOrderPayPara = new GetOrderPayPara();

        if (OrderCreator.getOrderController().isPayByMain()) {
            getOrderPayPara.orderNumber = OrderCreator.getOrderController().getCurrentOrderEntity().cartNumber;
        } else {
            getOrderPayPara.orderNumber = OrderCreator.getOrderController().getCurrentSalesOrder().orderNumber;
        }
        // Only success is handled; the reply is cast to PayInfo and stored before the UI is
        // redrawn.
        OrderCreator.getOrderController().getPayInfo(getOrderPayPara, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object response) {
                currentPayInfo = (PayInfo) response;
                updateUI();
            }
        });
    }

    private void updateUI() {
        // Redraws from currentPayInfo as received, so any deduction added earlier by
        // updateGtbSelect is replaced by the server amounts.
        cv_gtb.setLeft(String.format("有%s工头币可用", BigDecimalUtils.format(currentPayInfo.availableWalletBalance)));

        orderCostListAdapter.transferData(currentPayInfo.orderPayDetail);

        orderNeedPayAmount.setText(String.format("实付金额：%s", BigDecimalUtils.format(currentPayInfo.orderNeedPayMoney)));
    }


    private void selectGtbCoin() {
        final CustomDialogBuilder builder = new CustomDialogBuilder(this);

        builder.text(true, "1");

        builder.leftBtn(getResources().
                        getColor(R.color.simple_text_color15),
                getResources().
                        getString(R.string.cancel_btn),
                16.0F, null);

        builder.rightBtn(getResources().getColor(R.color.simple_text_color3),
                getResources().
                        getString(R.string.sure_btn),
                16.0F, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String gtbCoin = builder.getContent();
                        // Ignores empty input, and any input given before pay info has loaded.
                        if (!StringUtils.isEmpty(gtbCoin) && currentPayInfo != null) {
                            // The amount is checked with BigDecimalUtils.moreThan against both the
                            // wallet balance and the amount due. With a balance of 50 and 30 due,
                            // 40 is refused with a toast and 20 is applied.
                            if (BigDecimalUtils.moreThan(new BigDecimal(gtbCoin), currentPayInfo.availableWalletBalance)
                                    || BigDecimalUtils.moreThan(new BigDecimal(gtbCoin), currentPayInfo.orderNeedPayMoney)) {
                                ToastUtils.showToast(getString(R.string.Toast_gtbIocn_exceed));
                                return;
                            }
                            updateGtbSelect(new BigDecimal(gtbCoin));
                        }
                    }
                });

        builder.build().show();
    }

    /**
     * Zero or null leaves the screen unchanged, so entering 0 after 20 keeps the earlier 20
     * deduction.
     */
    private void updateGtbSelect(BigDecimal useMoney) {
        if (useMoney == null || BigDecimalUtils.equals(useMoney, BigDecimal.ZERO)) {
            return;
        }
        cv_gtb.setRight(BigDecimalUtils.format(useMoney));
        boolean exist = false;
        // Rewrites every existing "钱包抵扣" line and appends one only if none exists, so repeated
        // choices replace the deduction instead of stacking. The cost uses BigDecimal's own
        // string, so 20 shows as "-20", not the formatted form.
        for (OrderPayDetail orderPayDetail : currentPayInfo.orderPayDetail) {
            if (orderPayDetail.name.equals("钱包抵扣")) {
                orderPayDetail.cost = "-" + useMoney;
                orderCostListAdapter.notifyDataSetChanged();
                exist = true;
            }
        }
        if (!exist) {
            OrderPayDetail orderPayDetail = new OrderPayDetail();
            orderPayDetail.name = "钱包抵扣";
            orderPayDetail.cost = "-" + useMoney;
            currentPayInfo.orderPayDetail.add(orderPayDetail);
            orderCostListAdapter.notifyDataSetChanged();
        }
        // Always subtracts from the server's orderNeedPayMoney, not from the last shown value.
        // With 30 due, choosing 20 shows 10, and later choosing 5 shows 25.
        orderNeedPayAmount.setText(String.format("实付金额：%s", BigDecimalUtils.format(BigDecimalUtils.reduce(currentPayInfo.orderNeedPayMoney,useMoney))));
    }



    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_pay_info;
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this result intent.
        setIntent(intent);
        if (intent != null) {

            // Only "1" counts as success; any other value, or no "flag" extra, is a failure. Both
            // paths broadcast and finish.
            String returnStr = intent.getStringExtra("flag");//1成功
            if ("1".equals(returnStr)) {
                ToastUtils.showToast("支付成功");
                LocalBroadcasts.sendLocalBroadcast("ACTION_PAY_SUCCESS");
                finish();
            } else {
                ToastUtils.showToast("支付失败");
                LocalBroadcasts.sendLocalBroadcast("ACTION_PAY_FAILD");
                finish();
            }

        }


    }

}
