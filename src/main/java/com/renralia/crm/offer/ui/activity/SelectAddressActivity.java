/*
 * Lists the user's consignee addresses through SelectAddressAdapter in its editable mode. The list
 * is requested from the offer manager once in initData and again in onRestart each time the screen
 * returns to the front. A progress dialog is shown as each request starts, and the success
 * callback hands the returned list straight to the adapter.
 */
package com.renralia.crm.offer.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;

import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.offer.OfferCreator;
import com.renralia.crm.offer.model.entity.ConsigneeInfo;
import com.renralia.crm.offer.ui.adapter.SelectAddressAdapter;
import com.renralia.gtb.customui.activity.BaseActivity;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.hllbase.base.api.BaseParam;

import java.util.List;

public class SelectAddressActivity extends BaseActivity {
    private SelectAddressAdapter selectAddressAdapter;
    private ListView lv_select_address;

    @Override
    protected int provideLayoutResId() {
        return R.layout.act_select_address;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        lv_select_address = (ListView) findViewById(R.id.lv_select_address);
        selectAddressAdapter = new SelectAddressAdapter(this);
        lv_select_address.setAdapter(selectAddressAdapter);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        requestAllAddressInfo();
    }

    /**
     * Back from EditAddressActivity: the list is loaded again with the saved address.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        requestAllAddressInfo();
    }

    /**
     * The back key first runs checkAddress and then always falls through to the default key
     * handling, so the screen still closes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)   {
            checkAddress();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void checkAddress() {
    }

    private void requestAllAddressInfo() {
        SimpleProgressDialog.show(this);
        OfferCreator.getOfferManager().getConsigneeList(new BaseParam(), new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                // The reply is cast to a list of ConsigneeInfo without a check; EDITABL_ADDDRESS
                // selects the adapter's editable mode.
                selectAddressAdapter.transforData((List<ConsigneeInfo>) o, SelectAddressAdapter.EDITABL_ADDDRESS);
            }
        });
    }
}
