/*
 * Shows a value fetched from the order controller and lets the user copy it to the clipboard.
 * initData starts the request with a progress dialog; the success callback writes the returned
 * string into the text view, and the button copies whatever that view holds when it is tapped.
 */
package com.renralia.crm.usercenter.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.order.OrderCreator;
import com.renralia.gtb.customui.activity.BaseActivity;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.hllbase.base.utils.ToastUtils;

public class CRMSaledDateActivity extends BaseActivity {
    private Button btn_search;
    private TextView verson_code;
    @Override
    protected void initView(Bundle savedInstanceState) {
        verson_code= (TextView) findViewById(R.id.verson_code);
        btn_search= (Button) findViewById(R.id.btn_search);
    }

    @Override
    protected void initListener() {
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the view's current text under the label saledDate; if the fetch failed,
                // this is whatever the view held from the layout.
                cmb.setPrimaryClip(ClipData.newPlainText("saledDate",verson_code.getText().toString()));
                ToastUtils.showToast("复制成功");
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        SimpleProgressDialog.show(this);
        OrderCreator.getOrderController().getSaleData(new GtbAPICallBack() {
            @Override
            public void onSuccess(Object object) {
                // The result is cast to String, so the controller must deliver a String here.
                verson_code.setText((String) object);
            }

            @Override
            public void onFailed(Object object) {
                // Failure leaves the text view unchanged and only shows a toast.
                ToastUtils.showToast("获取数据失败");
            }
        });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    @Override
    protected int provideLayoutResId() {
        return R.layout.act_sale_data;
    }
}
