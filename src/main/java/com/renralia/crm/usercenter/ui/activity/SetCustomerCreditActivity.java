/*
 * Lets a user look up a customer account's credit figures and change its credit amount or credit
 * days. The account field drives both paths. The check button calls requestCustomerSearch, which
 * fetches the account's credit info and reveals the detail block through updateView. The confirm
 * button calls requestModify, which validates input, asks for confirmation in a dialog, sends the
 * update and then reruns the search so the shown totals reflect the change.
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
import com.renralia.crm.order.model.request.ModifyCreditInfoPara;
import com.renralia.crm.usercenter.UserCenterCreator;
import com.renralia.crm.usercenter.model.entity.CreditUserInfoEntity;
import com.renralia.crm.usercenter.model.request.CustomerSearchPara;
import com.renralia.gtb.customui.activity.BaseActivity;
import com.renralia.gtb.customui.dialog.CustomDialogBuilder;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.hllbase.base.utils.StringUtils;
import com.renralia.hllbase.base.utils.ToastUtils;

/**
 * 客户授信
 */
public class SetCustomerCreditActivity extends BaseActivity {
    private TextView tv_account, tv_account_level, tv_credit_total, tv_credit_day_num;
    private LinearLayout ll_order_detail;
    private EditText ed_app_account, ed_credit_day, ed_credit_money, ed_order_sum;
    private Button btn_sure, btn_order_check;

    @Override
    protected void initView(Bundle savedInstanceState) {

        ed_app_account = (EditText) findViewById(R.id.ed_app_account);
        ed_credit_day = (EditText) findViewById(R.id.ed_credit_day);
        ed_credit_money = (EditText) findViewById(R.id.ed_credit_money);
        ed_order_sum = (EditText) findViewById(R.id.ed_order_sum);
        btn_sure = (Button) findViewById(R.id.btn_sure);
        btn_order_check = (Button) findViewById(R.id.btn_order_check);
        tv_credit_total = (TextView) findViewById(R.id.tv_credit_total);
        tv_credit_day_num = (TextView) findViewById(R.id.tv_credit_day_num);
        tv_account = (TextView) findViewById(R.id.tv_account);
        tv_account_level = (TextView) findViewById(R.id.tv_account_level);
        ll_order_detail = (LinearLayout) findViewById(R.id.ll_order_detail);
        // The detail block stays hidden until updateView fills it after a successful search, so no
        // empty figures are shown.
        ll_order_detail.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        btn_order_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCustomerSearch();
            }
        });

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestModify();
            }
        });
    }

    private void requestModify() {


        // Fields left blank stay unset on the request, so only the values the user typed are sent.
        final ModifyCreditInfoPara para = new ModifyCreditInfoPara();
        if (ed_credit_money.getText().toString().trim().length() != 0) {
            para.creditMoney = ed_credit_money.getText().toString().trim();
        }

        if (ed_credit_day.getText().toString().trim().length() != 0) {
            para.creditDay = ed_credit_day.getText().toString().trim();
        }

        // The account is required, and at least one of amount and days must be given; for example,
        // amount "500" with days blank passes both checks.
        if (ed_app_account.getText().toString().trim().length() == 0) {
            ToastUtils.showToast("先填写账号");
            return;
        }

        if (StringUtils.isEmpty(para.creditDay) && StringUtils.isEmpty(para.creditMoney)) {
            ToastUtils.showToast("授信金额和授信天数必填写一个");
            return;
        }

        CustomDialogBuilder customDialogBuilder = new CustomDialogBuilder(this, true);
        // The cancel button has no listener, so cancelling only closes the dialog and nothing is
        // sent.
        customDialogBuilder.title("你确定要修改吗").leftBtn(R.string.cancel_btn, null)
                .rightBtn(R.string.sure_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The para object is final so the dialog listener can fill it; the account
                        // is copied onto it only when the user confirms.
                        para.account = ed_app_account.getText().toString().trim();
                        SimpleProgressDialog.show(SetCustomerCreditActivity.this);
                        UserCenterCreator.getUserCenterController().updateCreditAccountInfo(para, new
                                GtbAPICallBack() {
                                    @Override
                                    public void onSuccess(Object data) {
                                        ToastUtils.showToast("修改成功");
                                        // The credit info is reloaded for the same account field,
                                        // so the labels show the totals after the change.
                                        requestCustomerSearch();
                                    }
                                });
                    }
                });
        customDialogBuilder.build().show();
    }

    private void requestCustomerSearch() {
        if (ed_app_account.getText().toString().trim().length() == 0) {
            ToastUtils.showToast("先填写账号");
            return;
        }
        // The lookup repeats the account check on its own because the check button calls it
        // directly, without requestModify's validation.
        CustomerSearchPara customerSearchPara = new CustomerSearchPara();
        customerSearchPara.pageNo = 0;
        customerSearchPara.account = ed_app_account.getText().toString().trim();
        SimpleProgressDialog.show(this);
        UserCenterCreator.getUserCenterController().getCreditAccountInfo(customerSearchPara, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object data) {
                updateView((CreditUserInfoEntity) data);
            }

            @Override
            public void onFailed(Object data) {
                // A failure payload, when present, is taken to be a message string and shown; a
                // null payload shows nothing.
                if (data != null) {
                    ToastUtils.showToast((String) data);
                }
            }
        });
    }

    /**
     * The day label puts the unit after the number, so 30 shows as "授信天数：30天".
     */
    public void updateView(CreditUserInfoEntity creditUserInfoEntity) {
        ll_order_detail.setVisibility(View.VISIBLE);
        tv_account.setText(creditUserInfoEntity.name);
        tv_account_level.setText(creditUserInfoEntity.membership_star_name);
        tv_credit_total.setText("授信总金额：" + creditUserInfoEntity.credit_total_money);
        tv_credit_day_num.setText("授信天数：" + creditUserInfoEntity.credit_total_day + "天");
    }

    /**
     * 初始化
     *
     * @param savedInstanceState
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    @Override
    protected int provideLayoutResId() {
        return R.layout.set_custmoer_credit_activtiy;
    }


}
