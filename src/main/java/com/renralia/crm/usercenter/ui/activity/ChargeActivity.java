/*
 * Records a top-up for an account of a chosen type and lists that account's charge log. initData
 * builds two fixed entries, with ids 0 and 1, in citys. The user picks one through the popup,
 * which sets cityEntity, then fills the account, remark and amounts. The confirm button sends
 * chargeAciton and, on success, reloads the log through logAction. The log button calls logAction
 * directly. Both requests need a picked entry and a non-empty account, and both send cityEntity.id
 * as the type.
 */
package com.renralia.crm.usercenter.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.base.model.entity.KeyValueEntity;
import com.renralia.crm.usercenter.WorkCenterCreator;
import com.renralia.crm.usercenter.model.request.CityCreditParam;
import com.renralia.crm.usercenter.ui.adapter.ChargeLogAdapter;
import com.renralia.crm.usercenter.ui.adapter.GroupSelectorAdapter;
import com.renralia.gtb.customui.PopupSelectWindow;
import com.renralia.gtb.customui.activity.BaseActivity;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.gtb.customui.xlistview.XListView;
import com.renralia.hllbase.base.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值管理
 */
public class ChargeActivity extends BaseActivity {

    /** 弹出窗口 */
    private PopupSelectWindow popSelector;
    /**  类型列表*/
    public List<KeyValueEntity> citys;
    /** 当前选中的类型 */
    public KeyValueEntity cityEntity;

    /**
     * tv_type shows the name of the picked entry and also opens the selector when tapped.
     */
    public TextView tv_type, tv_result;
    /**
     * These inputs are checked only by text length, so an input holding just spaces counts as
     * filled and is sent as typed.
     */
    private EditText tv_charge_account, et_money, tv_remark, tv_charge_return;

    /**
     * The log list is filled only from a successful logAction result and stays hidden while a log
     * request is pending.
     */
    private XListView xlist_recod;
    private ChargeLogAdapter chargeLogAdapter;

    @Override
    protected int provideLayoutResId() {
        return R.layout.act_charge;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_type = (TextView) findViewById(R.id.tv_type);//类型
        tv_charge_account = (EditText) findViewById(R.id.tv_charge_account);//充值账号
        et_money = (EditText) findViewById(R.id.et_money);//充值金额
        tv_remark = (EditText) findViewById(R.id.tv_remark);//备注
        tv_charge_return = (EditText) findViewById(R.id.tv_charge_return);//充值返现

        // One popup instance is reused each time the selector is shown.
        popSelector = new PopupSelectWindow(this);

        xlist_recod = (XListView) findViewById(R.id.xlist_recod);
        chargeLogAdapter = new ChargeLogAdapter(this);
        xlist_recod.setAdapter(chargeLogAdapter);
        // Paging and pull-to-refresh are both off, so the list holds exactly what the last log
        // request returned.
        xlist_recod.setPullLoadEnable(false);
        //禁止下拉刷新
        xlist_recod.setPullRefreshEnable(false);
    }

    @Override
    protected void initListener() {
        //选择类型
        findViewById(R.id.tv_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSimpleSelector();// 显示类型选择器
            }
        });

        //确定
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                modifyAction();
            }
        });

        //log
        findViewById(R.id.btn_log).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logAction();
            }
        });
    }


    /**
     * 显示选择器
     */
    private void showSimpleSelector() {
        // citys always gets two entries in initData, so this guard only stops the popup if the
        // list was cleared or replaced.
        if(citys == null || citys.size() == 0){
            return;
        }
        final GroupSelectorAdapter groupSelectorAdapter = new GroupSelectorAdapter(this);
        groupSelectorAdapter.setData(citys);
        popSelector.show("选择城市", groupSelectorAdapter, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The clicked position indexes the adapter built from citys, and the chosen entry
                // becomes the type sent by both requests.
                cityEntity =(KeyValueEntity) groupSelectorAdapter.getItem(i);
                tv_type.setText(cityEntity.name);
                popSelector.dismiss();
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure with a toast: type, account, remark, then
     * amounts.
     */
    private void modifyAction(){
        if(cityEntity == null){
            ToastUtils.showToast("先选择类型");
            return;
        }
        if(tv_charge_account.getText().toString().length() == 0){
            ToastUtils.showToast("请填充值账号");
            return;
        }
        if(tv_remark.getText().toString().length() == 0){
            ToastUtils.showToast("先填写备注");
            return;
        }
        // The charge is rejected only when both amounts are empty. For example, amount "100" with
        // an empty return passes and is sent as "100" and "0".
        if(et_money.getText().toString().length()== 0 && tv_charge_return.getText().toString().length() == 0){
            ToastUtils.showToast("充值和返现充值必填写一个");
            return;
        }

        SimpleProgressDialog.show(this);
            CityCreditParam param = new CityCreditParam();
            param.remark = tv_remark.getText().toString() ;
            param.chargeAcount = tv_charge_account.getText().toString();
            // An empty amount field is sent as the string "0", so the request always carries both
            // amounts.
            param.chargeMoney = et_money.getText().toString().length() == 0 ? "0" : et_money.getText().toString() ;
            param.chargeReturnMoney = tv_charge_return.getText().toString().length() == 0 ? "0" : tv_charge_return.getText().toString() ;
            param.type = cityEntity.id;
            WorkCenterCreator.getWorkCenterController().chargeAciton(param, new GtbAPICallBack() {
                @Override
                public void onSuccess(Object result) {
                    ToastUtils.showToast("修改成功");
                  // Reloading the log right after success makes the new charge appear in the list.
                  // logAction repeats the type and account checks, which pass here because
                  // modifyAction already did them.
                  logAction();

                }
            });

    }


    /**
     * The list is hidden before validation, so if a check fails or the request does not succeed,
     * rows for a previous account are not left on screen.
     */
    private void  logAction(){
        xlist_recod.setVisibility(View.GONE);
        if(cityEntity == null){
            ToastUtils.showToast("先选择类型");
            return;
        }
        if(tv_charge_account.getText().toString().length() == 0){
            ToastUtils.showToast("请填充值账号");
            return;
        }

        SimpleProgressDialog.show(this);
        CityCreditParam param = new CityCreditParam();
        param.chargeAcount = tv_charge_account.getText().toString();
        param.type = cityEntity.id;
        WorkCenterCreator.getWorkCenterController().logAciton(param, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object result) {
                xlist_recod.setVisibility(View.VISIBLE);
                // The result is cast to a raw List and handed to the adapter as the new rows.
                chargeLogAdapter.transferData((List) result);
            }
        });
    }



    @Override
    protected void initData(Bundle savedInstanceState) {
        // Each entry's id becomes param.type, and its name is what the selector and tv_type
        // display.
        citys = new ArrayList<KeyValueEntity>();
        citys.add(new KeyValueEntity(0, "业务员"));
        citys.add(new KeyValueEntity(1, "客户"));
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
