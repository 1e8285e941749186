/*
 * Screen for editing a consignee address: it fills the form from a JSON extra, lets the user pick
 * an area from a server list, and saves the result. The ConsigneePara field para is the state
 * these steps share. initData copies takeId and areaId into it, the area picker overwrites areaId,
 * and requestSaveAddress fills in the three text fields just before sending it. initData and
 * initListener both use the views looked up in initView, so initView has to run first. A
 * successful save shows a toast and closes the screen.
 */
package com.renralia.crm.offer.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.offer.OfferCreator;
import com.renralia.crm.offer.model.entity.ConsigneeInfo;
import com.renralia.crm.offer.model.request.ConsigneePara;
import com.renralia.crm.usercenter.UserCenterCreator;
import com.renralia.crm.usercenter.model.entity.Area;
import com.renralia.crm.usercenter.model.request.GetAreaInfoPara;
import com.renralia.crm.usercenter.ui.adapter.AddressAreaSelectAdapter;
import com.renralia.gtb.customui.PopupSelectWindow;
import com.renralia.gtb.customui.activity.BaseActivity;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.hllbase.base.utils.JsonUtils;
import com.renralia.hllbase.base.utils.ToastUtils;

import java.util.List;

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
    /**
     * One request object is reused for the whole screen. It keeps takeId and areaId from the
     * incoming address unless the picker replaces areaId.
     */
    private ConsigneePara para = new ConsigneePara();

    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_add_replenish_address;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        et_consignee = (EditText)findViewById(R.id.et_consignee);
        et_mobile =(EditText)findViewById(R.id.et_mobile);
        et_detail_address =(EditText)findViewById(R.id.et_detail_address);
        tv_area =(TextView)findViewById(R.id.tv_area);
        ll_address_select=(LinearLayout)findViewById(R.id.ll_address_select);
        btn_submit=(Button)findViewById(R.id.btn_submit);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The address to change comes as JSON in the "consignee" extra.
        ConsigneeInfo consignee = JsonUtils.parseJson2Obj(getIntent().getStringExtra("consignee"), ConsigneeInfo.class);
        // When no address is parsed, the form stays empty and para keeps no takeId or areaId.
        if (consignee != null) {
            para.takeId = consignee.takeId;
            para.areaId = consignee.areaId;
            et_consignee.setText(consignee.consigneeContact);
            et_mobile.setText(consignee.consigneeMobile);
            et_detail_address.setText(consignee.addressInfo);
        }
    }

    @Override
    protected void initListener() {
        // The area text and the row around it both open the same area picker.
        tv_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestAreaList();
            }
        });
        ll_address_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestAreaList();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSaveAddress();
            }
        });
    }

    /**
     * Lists the areas of the first city the server returns (the salesman's own) to pick from.
     */
    private void requestAreaList() {
        SimpleProgressDialog.show(this);
        UserCenterCreator.getUserCenterController().findValidCityAndAreas(new GetAreaInfoPara(), new GtbAPICallBack() {
            @Override
            public void onSuccess(Object data) {
                // Only the first entry of the returned list is used, and get(0) throws when the
                // list is empty.
                final List<Area> areas = ((List<Area>) data).get(0).areas;
                final PopupSelectWindow popSelector = new PopupSelectWindow(EditAddressActivity.this);
                AddressAreaSelectAdapter adapter = new AddressAreaSelectAdapter(EditAddressActivity.this);
                adapter.setData(areas);
                popSelector.show("请选择地址", adapter, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Stores the chosen area's ID in para, then shows cityName and areaName
                        // joined with no separator.
                        para.areaId = areas.get(position).areaId;
                        tv_area.setText(areas.get(position).cityName + areas.get(position).areaName);
                        popSelector.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Reads the trimmed field texts into para at click time, so the latest edits are the ones
     * sent. No field is checked for empty input, and areaId comes from the incoming address or
     * from the last pick.
     */
    private void requestSaveAddress() {
        para.consigneeContact = et_consignee.getText().toString().trim();
        para.consigneeMobile = et_mobile.getText().toString().trim();
        para.addressInfo = et_detail_address.getText().toString().trim();
        SimpleProgressDialog.show(this);
        // Only the success path is handled here: it shows a toast, then finishes the activity.
        OfferCreator.getOfferManager().saveConsignee(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                ToastUtils.showToast("保存成功");
                finish();
            }
        });
    }


    /**
     * 返回
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen and returns false without calling the superclass handler. Every
        // other key goes to super.onKeyDown.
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
