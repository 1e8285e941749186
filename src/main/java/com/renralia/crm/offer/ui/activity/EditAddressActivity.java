package com.renralia.crm.offer.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.gtb.customui.activity.BaseActivity;

/*
    * 类作用：
    * 编辑地址
 */

public class EditAddressActivity extends BaseActivity {
    private LinearLayout ll_address_select;
    private EditText et_consignee;
    private EditText et_mobile;
    private EditText et_detail_address;
    private TextView tv_area;
    private Button btn_submit;

    @Override
    protected int provideLayoutResId() {
        // Reuses the replenish-address layout, so every id looked up in initView must exist in it.
        return R.layout.fragment_add_replenish_address;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // Each cast must match the view type in the layout, or it throws ClassCastException.
        et_consignee = (EditText)findViewById(R.id.et_consignee);
        et_mobile =(EditText)findViewById(R.id.et_mobile);
        et_detail_address =(EditText)findViewById(R.id.et_detail_address);
        tv_area =(TextView)findViewById(R.id.tv_area);
        ll_address_select=(LinearLayout)findViewById(R.id.ll_address_select);
        btn_submit=(Button)findViewById(R.id.btn_submit);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {
        tv_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ll_address_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }


    /**
     * 返回
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the page directly, and super is skipped for that key.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                return false;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
