/*
 * Lets the user pick one city from a fixed local list and export that city's star customers as an
 * .xls file. Tapping the city row opens a single-choice dialog over cityList; the choice is stored
 * in selectEntry and its name is shown in the row. The export button refuses to run until a city
 * is chosen. Exporting needs write-storage permission. If it is missing, the permission is
 * requested with code 4, and the export runs from onRequestPermissionsResult once it is granted.
 * If it is denied, a toast explains how to enable it in system settings.
 */
package com.renralia.crm.usercenter.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.base.model.entity.KeyValueEntity;
import com.renralia.crm.offer.OfferCreator;
import com.renralia.crm.usercenter.UserCenterCreator;
import com.renralia.crm.usercenter.model.request.CustomerGetSelectPara;
import com.renralia.crm.usercenter.ui.view.SelectorDialogUtils;
import com.renralia.gtb.customui.PopupSelectWindow;
import com.renralia.gtb.customui.activity.BaseActivity;
import com.renralia.gtb.customui.contentView.ContentView;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.hllbase.base.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 星级客户导出页面
 */
public class ExportStarCustomerActivity extends BaseActivity {
    private ContentView customer_start;
    private PopupSelectWindow groupSelector;

    /**
     * The chosen city; null until the user picks one, and set back to null when the dialog returns
     * no choice.
     */
    private KeyValueEntity selectEntry;
    /**
     * Filled once in initData and passed to the dialog as its options.
     */
    private List<KeyValueEntity> cityList = new ArrayList<>();

    @Override
    protected void initView(Bundle bundle) {
        customer_start = (ContentView) findViewById(R.id.customer_start);
        groupSelector = new PopupSelectWindow(this);
    }

    @Override
    protected void initListener() {
        customer_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SelectorDialogUtils.getInstance().showSingleSelctedDialog("选择城市", ExportStarCustomerActivity.this, new SelectorDialogUtils.SingleResultHandler() {
                    @Override
                    public void handle(KeyValueEntity data) {
                        // A null result clears the previous choice, and the row is blanked below.
                        if (data != null) {
                            selectEntry = data;
                        } else {
                            selectEntry = null;
                        }
                        // The row shows the chosen name, or an empty string when there is no
                        // choice.
                        customer_start.setRight(selectEntry != null ? selectEntry.name : "");
                    }
                }, cityList, null);


            }
        });
        findViewById(R.id.btn_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button requires a city to be chosen first, then exports it.
                if (selectEntry == null) {
                    ToastUtils.showToast("先选择城市");
                    return;
                }
                downLoadCustomExport();
            }
        });
    }

    @Override
    protected void initData(Bundle bundle) {
        // Each entry pairs the city id used in the export request with the name shown in the
        // dialog.
        cityList.add(new KeyValueEntity(85, "泰州市"));
        cityList.add(new KeyValueEntity(73, "上海市"));
        cityList.add(new KeyValueEntity(74, "南京市"));
        cityList.add(new KeyValueEntity(76, "镇江市"));
        cityList.add(new KeyValueEntity(79, "扬州市"));
    }

    private void requestCustomerGetSelect1() {
        SimpleProgressDialog.show(this);
        CustomerGetSelectPara para = new CustomerGetSelectPara();
        para.type = 3;
        UserCenterCreator.getUserCenterController().customerGetSelect(para, new GtbAPICallBack<List<KeyValueEntity>>() {
            @Override
            public void onSuccess(List<KeyValueEntity> element) {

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
        return R.layout.exportstarcustomer;
    }

    public void downLoadCustomExport() {
        // The export runs here only if storage permission is already granted. Otherwise it waits
        // for the permission callback.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    4);
        } else {
            // The city id is sent as text, for example id 73 becomes "73", along with the ".xls"
            // suffix.
            OfferCreator.getOfferController().quoteExportStartCustom(this, selectEntry.id + "", ".xls");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // The request code is not checked, so any permission result this activity receives is
        // handled as the export request, and only the first result entry is read.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted permission request delivers empty results
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            OfferCreator.getOfferController().quoteExportStartCustom(this, selectEntry.id + "", ".xls");
        } else {
            ToastUtils.showToast("打开系统设置,然后打开应用管理,找到crm应用,找到权限管理,把所有权限都打");
        }
    }

}
