/*
 * Shows and changes the credit value of a single city. initData takes the city list from the user
 * center controller. Picking a city in the popup sets cityEntity and calls requestCityCreditData,
 * whose result updataUI puts into the previous-credit, reason, time and description views.
 * modifyAction sends the new amount and reason for the picked city and closes the screen on
 * success. ll_content, the credit area, stays hidden until a city is picked and its data has
 * arrived.
 */
package com.renralia.crm.usercenter.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.base.model.entity.KeyValueEntity;
import com.renralia.crm.usercenter.UserCenterCreator;
import com.renralia.crm.usercenter.WorkCenterCreator;
import com.renralia.crm.usercenter.model.entity.CityCreditEntity;
import com.renralia.crm.usercenter.model.request.CityCreditParam;
import com.renralia.crm.usercenter.ui.adapter.GroupSelectorAdapter;
import com.renralia.gtb.customui.PopupSelectWindow;
import com.renralia.gtb.customui.activity.BaseActivity;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.hllbase.base.utils.BigDecimalUtils;
import com.renralia.hllbase.base.utils.ToastUtils;

import java.util.List;

/**
 * 各城市信用值
 */
public class CityCreditMangerActivity extends BaseActivity {

    /** 弹出窗口 */
    private PopupSelectWindow popSelector;
    /**  城市类型*/
    public List<KeyValueEntity> citys;
    /** 当前选中的类型 */
    public KeyValueEntity cityEntity;

    /**
     * tv_city shows the picked city name and opens the selector when tapped. tv_city_desp receives
     * the city description from the loaded record.
     */
    public TextView tv_city, tv_city_desp;

    /**
     * et_money holds the new credit and et_resion the reason. Both are sent as the raw text typed,
     * without numeric parsing here.
     */
    private EditText et_resion,et_money;
    /** 未修改前的信用金 */
    public TextView tv_older_credit;
    /** 上次修改信用金理由 */
    public TextView tv_older_modify_credit_resion;
    /** 上次修该信用金时间 */
    public TextView tv_older_modify_credit_date;


    /**
     * Container for the credit details and form. It is hidden at start and again at the start of
     * each load.
     */
    private LinearLayout ll_content;

    @Override
    protected int provideLayoutResId() {
        return R.layout.act_credit_manager;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        tv_city = (TextView) findViewById(R.id.tv_city);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        et_money = (EditText) findViewById(R.id.et_money);
        et_resion = (EditText) findViewById(R.id.et_resion);
        // Hidden at first, so the form is not shown before any city has been chosen.
        ll_content.setVisibility(View.GONE);
        tv_older_modify_credit_resion = (TextView) findViewById(R.id.tv_older_modify_credit_resion);
        tv_older_modify_credit_date = (TextView) findViewById(R.id.tv_older_modify_credit_date);
        tv_older_credit = (TextView) findViewById(R.id.tv_older_credit);
        tv_city_desp = (TextView) findViewById(R.id.tv_city_desp);

        popSelector = new PopupSelectWindow(this);

    }

    @Override
    protected void initListener() {
        //选择城市
        findViewById(R.id.tv_city).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSimpleSelector();// 显示地址选择器
            }
        });

        //修改
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                modifyAction();
            }
        });
    }


    /**
     * 显示选择器
     */
    private void showSimpleSelector() {
        // citys comes from the controller in initData. If it is null or empty, the popup never
        // opens, cityEntity stays null, and every action stops at the "先选择城市" toast.
        if(citys == null || citys.size() == 0){
            return;
        }
        final GroupSelectorAdapter groupSelectorAdapter = new GroupSelectorAdapter(this);
        groupSelectorAdapter.setData(citys);
        popSelector.show("选择城市", groupSelectorAdapter, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                cityEntity =(KeyValueEntity) groupSelectorAdapter.getItem(i);
                tv_city.setText(cityEntity.name);
                ll_content.setVisibility(View.VISIBLE);
                popSelector.dismiss();
                // The container was just made visible, but this call hides it again and only
                // updataUI shows it once the record arrives.
                requestCityCreditData();
            }
        });
    }

    /**
     * Requires a picked city, an amount and a reason, checked in that order. The first missing one
     * produces a toast and nothing is sent.
     */
    private void modifyAction(){
        if(cityEntity == null){
            ToastUtils.showToast("先选择城市");
            return;
        }
        if(et_money.getText().toString().length() == 0){
            ToastUtils.showToast("请填写金额");
            return;
        }
        if(et_resion.getText().toString().length() == 0){
            ToastUtils.showToast("请填写原因");
            return;
        }

        CityCreditParam param = new CityCreditParam();
        // The picked entry's id identifies the city to the server. The same value is used when
        // loading the record.
        param.creditCityId = cityEntity.id;
        param.reson = et_resion.getText().toString() ;
        param.newCredit = et_money.getText().toString();
        
        SimpleProgressDialog.show(this);
        WorkCenterCreator.getWorkCenterController().updateCreditDataByCityId(param, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object result) {
                ToastUtils.showToast("修改成功");
                // On success the activity closes instead of reloading, so the updated value is not
                // shown on this screen.
                finish();

            }
        });
    }

    /**
     * Public, so it repeats the null-city guard itself instead of relying on the selector having
     * run first.
     */
    public void requestCityCreditData() {
        if(cityEntity == null){
            ToastUtils.showToast("先选择城市");
            return;
        }
        ll_content.setVisibility(View.GONE);
        CityCreditParam param = new CityCreditParam();
        param.creditCityId = cityEntity.id;
        SimpleProgressDialog.show(this);
        WorkCenterCreator.getWorkCenterController().getCreditDataByCityId(param, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object result) {
                updataUI(result);
            }
        });

    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        citys = UserCenterCreator.getUserCenterController().getCityTypeList();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Casts the result to CityCreditEntity and fills the four views. A null reason or null time
     * becomes an empty string, so those labels show only their prefix. The credit goes through
     * BigDecimalUtils.format, and the description is set unchanged.
     */
    private void updataUI(Object result){
        ll_content.setVisibility(View.VISIBLE);
        CityCreditEntity entity = (CityCreditEntity)result;
        tv_older_credit.setText("上次修改金额：" + BigDecimalUtils.format(entity.credit));
        String oldDepst = entity.reson == null ? "" : entity.reson;
        tv_older_modify_credit_resion.setText("上次修改原因：" + oldDepst);
        String oldDate  = entity.updateTime == null ? "" : entity.updateTime;
        tv_older_modify_credit_date.setText("时间：" + oldDate);
        tv_city_desp.setText(entity.cityCreditDesp);
    }
}
