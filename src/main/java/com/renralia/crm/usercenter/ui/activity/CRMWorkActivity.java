/*
 * Shows a grid of work-area actions and opens the matching screen when one is tapped. initData
 * builds the list of label strings and hands it to the adapter; the grid's click listener passes
 * the tapped position to selectItem, which reads the label at that position and compares it with
 * fixed strings. Dispatch rests on the label text itself, so the strings added in initData and the
 * ones compared in selectItem must match exactly.
 */
package com.renralia.crm.usercenter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.renralia.crm.R;
import com.renralia.crm.offer.OfferCreator;
import com.renralia.crm.session.common.UserEntityKeeper;
import com.renralia.crm.session.model.entity.UserEntity;
import com.renralia.crm.usercenter.UserCenterCreator;
import com.renralia.crm.usercenter.ui.adapter.CRMWorkAdapter;
import com.renralia.gtb.customui.activity.BaseActivity;
import com.renralia.hllbase.base.utils.ToastUtils;

import java.util.ArrayList;

public class CRMWorkActivity extends BaseActivity {
    private GridView gv_work;
    private CRMWorkAdapter crmWorkAdapter;
    private ArrayList<String> sources;
    @Override
    protected void initView(Bundle savedInstanceState) {
        gv_work= (GridView) findViewById(R.id.gv_work);
    }

    @Override
    protected void initListener() {
        gv_work.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });
    }
    /**
     * The position indexes sources, so the grid order set in initData decides which branch a tap
     * reaches; a label that matches no branch does nothing.
     */
    private void selectItem(int position){
        if ("查看验证码".equals(sources.get(position))){
            UserCenterCreator.getUserCenterFlow().enterCheckVerificationCode(this);
        }else if ("查看佣金".equals(sources.get(position))){
            UserEntity userEntity= UserEntityKeeper.readAccessToken();
            // && binds tighter than ||, so access is granted when level is 21 or type is 9; for
            // example a null level with type 9 passes, and the null checks keep unboxing from
            // failing.
            if (userEntity.getLevel() != null && (21 == userEntity.getLevel()) ||
                    userEntity.getType()!=null&&(9==userEntity.getType())) {
                UserCenterCreator.getUserCenterFlow().enterCommission(this);
            } else {
                ToastUtils.showToast("只有城市经理或虚拟管理员查看佣金");
            }
        }else if ("导出客户".equals(sources.get(position))){
            UserCenterCreator.getUserCenterFlow().enterCustomerSearch(this);
        }else if ("查看账单".equals(sources.get(position))){
            UserCenterCreator.getUserCenterFlow().enterBill(this);
        }else if ("已沟通的客户".equals(sources.get(position))){
            ToastUtils.showToast("开发中。。。");
        }else if ("未沟通的客户".equals(sources.get(position))){
            ToastUtils.showToast("开发中。。。");
        }else if ("更改IP".equals(sources.get((position)))){
            startActivity(new Intent(CRMWorkActivity.this,ChangeIPAddressActivity.class));
        }else if ("报价下单".equals(sources.get(position))){
            OfferCreator.getOfferFlow().enterOfferManageActivity(this);
        }else if ("提授信额度".equals(sources.get(position))){
            OfferCreator.getOfferFlow().enterCreditActivity(this);
        }
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        crmWorkAdapter=new CRMWorkAdapter(this);
        gv_work.setAdapter(crmWorkAdapter);
        // The order of these adds is the grid order and the index order that selectItem relies on.
        sources=new ArrayList<>();
        sources.add("查看验证码");
        sources.add("查看佣金");
        sources.add("导出客户");
        sources.add("查看账单");
        sources.add("报价下单");
        sources.add("提授信额度");
        crmWorkAdapter.setData(sources);
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_crmworkarea;
    }
}
