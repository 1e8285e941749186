/*
 * Order confirmation screen: it lists the sub-carts of the split quote order, shows the chosen
 * consignee, and opens the quote detail screen when the order is submitted. initView looks up only
 * the submit button, the address row, the three consignee text views and the list. initData then
 * requests the split order and fills SubOrderAdapter from its subCarts. onResume reads the
 * consignee held by the offer controller, so an address picked in SelectAddressActivity appears
 * when this screen comes back to the front. onClick has cases for many option views, but only the
 * submit button and the address row get this listener.
 */
package com.renralia.crm.offer.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.offer.OfferCreator;
import com.renralia.crm.offer.model.entity.Area;
import com.renralia.crm.offer.model.entity.ConsigneeInfo;
import com.renralia.crm.offer.model.entity.OrderFirstCommitEntity;
import com.renralia.crm.offer.model.entity.QuoteOrder;
import com.renralia.crm.offer.model.request.QuoteProducePara;
import com.renralia.crm.offer.ui.adapter.SubOrderAdapter;
import com.renralia.crm.view.CustomSendTimeDialog;
import com.renralia.gtb.customui.NoScrollListView;
import com.renralia.gtb.customui.PopupSelectWindow;
import com.renralia.gtb.customui.activity.BaseActivity;
import com.renralia.gtb.customui.dialog.CustomDialogBuilder;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.hllbase.base.utils.ViewUtils;

/**
 * 类作用：订单详情页，电话，时间，备注，地址，优惠券等信息确认
 */

public class OrderConfirmActivity extends BaseActivity implements View.OnClickListener {
    private NoScrollListView lv_order_commit_list; //产品订单详情列表
    private TextView order_commit_totalnum; //工具栏结算的总数量
    private TextView order_commit_totalmoney; //工具栏结算的总金钱
    private Button order_commit_submit; //提交
    /**
     * Hidden by setAddress before its dialog is shown.
     */
    private LinearLayout main_view;
    private SubOrderAdapter subOrderAdapter;

    private LinearLayout ll_order_comfirm_submit;

    //优惠券
    private TextView tv_order_commmit_coupon; //优惠券
    private RelativeLayout rl_order_commmit_coupon; //优惠券

    //重新定位地址
    private RelativeLayout rl_address;
    private EditText et_order_commit_floor;
    private EditText et_stop_distance;

    //补货地址
    private RelativeLayout rl_replenish_address;
    private TextView manage_replenish_consignee;
    private TextView manage_replenish_contact;
    private TextView manage_replenish_address;

    //补货切换按钮
    private TextView tv_order_confirm_disReplenish; //不补货
    private TextView tv_order_confirm_replenish; //要补货
    private View line1;

    private RelativeLayout rl_order_confirm_iscutting_layout;
    private TextView tv_order_confirm_needcut; //需要开条
    private TextView tv_order_confirm_not_needcut; //不需要开条

    //订单确认备注
    private EditText order_confirm_remark;

    //联系人、地址
    private TextView manage_consignee;
    private TextView manage_contact;
    private TextView manage_address;

    //房型
    private RelativeLayout rl_house_type;
    private TextView tv_house_type;
    private PopupSelectWindow addressSelector;
    private String areaId;
    private String houseTypeId;
    private String showCutting; //开关 1显示，0不显示
    private Handler handler = new Handler();
    /**
     * Stays -1 until an elevator option is clicked in onClick.
     */
    private int elevatorCheck = -1; //电梯标识(0:有电梯 , 1:无电梯)
    /**
     * Stays -1 until a cutting option is clicked in onClick.
     */
    private int cuttingCheck = -1; //开条条标识(0:需要开条, 1:不需要开条)
    private TextView tv_order_confirm_hasElevator; //有电梯
    private TextView tv_order_confirm_noElevator; //无电梯
    private int editGtbIcon;
    private int editOldGtbIcon; //之前编辑框的icon

    private Area selectArea; //选择地址


    /**
     * Read by the coupon case of onClick; no method of this class assigns it, and setData leaves
     * it untouched.
     */
    private OrderFirstCommitEntity mOrderFirstCommitEntity;

    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_order_commit;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Only these views and the list are looked up; every other view field is left unassigned
        // by this method.
        order_commit_submit = (Button) findViewById(R.id.order_commit_submit);
        lv_order_commit_list = (NoScrollListView) findViewById(R.id.lv_order_commit_list);
        rl_address = (RelativeLayout) findViewById(R.id.rl_address);
        manage_consignee = (TextView) findViewById(R.id.manage_consignee);
        manage_contact = (TextView) findViewById(R.id.manage_contact);
        manage_address = (TextView) findViewById(R.id.manage_address);
        subOrderAdapter = new SubOrderAdapter(this);
        // The adapter is attached here, before initData fills it from the split order.
        lv_order_commit_list.setAdapter(subOrderAdapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        requestOrderConfirminfo();
    }

    @Override
    protected void onReceiveBroadcast(String action, Intent intent) {

    }

    @Override
    protected String[] provideBroadcastActions() {
        return null;
    }

    @Override
    protected void initListener() {
        // Only these two views use this activity as their click listener; the other cases in
        // onClick run only if their views get this listener too.
        order_commit_submit.setOnClickListener(this);
        rl_address.setOnClickListener(this);
    }

    /**
     * 获取订单确认信息
     */
    private void requestOrderConfirminfo() {
        SimpleProgressDialog.show(this);
        // QuoteProducePara carries only the inherited salesman ID. The result is cast to
        // QuoteOrder, and only its subCarts are shown.
        OfferCreator.getOfferController().splitQuoteOrder(new QuoteProducePara(), new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                subOrderAdapter.trasforData(((QuoteOrder) o).subCarts);
            }
        });
    }


    /**
     * 点击“提交订单：
     */
    private void doOrderSubmit() {
        // Opens OfferDetailActivity, which loads the same split order again; this screen is not
        // finished, so it stays on the back stack.
        startActivity(new Intent(this, OfferDetailActivity.class));
    }

    private void updataCoupon() {

    }


    private void setData(OrderFirstCommitEntity entity) {
    }

    /**
     * 重新定位地址
     */
    private void upAddress() {
        // onResume shows the address picked there once this screen returns to the front.
        startActivity(new Intent(this, SelectAddressActivity.class));
    }

    /**
     * 订单提交前表单验证
     */
    private void orderSubmitCheck() {

    }

    /**
     * 未设置地址时提示，取消或确认均关闭页面
     */
    private void setAddress() {
        // main_view is hidden before the dialog is built, so only the prompt is visible.
        ViewUtils.setViewGone(main_view);
        CustomDialogBuilder builder = new CustomDialogBuilder(this);
        builder.title(getResources().getString(R.string.dialog_set_address_title))
                .leftBtn(getResources().getString(R.string.cancel_btn), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .rightBtn(getResources().getColor(R.color.simple_text_color3), getResources().getString(R.string.sure_btn),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
        builder.build().show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击“提交订单”按钮
            case R.id.order_commit_submit:
                doOrderSubmit(); //提交
                break;

            case R.id.rl_address:
                upAddress();
                break;

            //点击“房型”
            case R.id.rl_house_type:
                // A house type click is accepted but changes nothing.
                break;

            //点击优惠券
            case R.id.rl_order_commmit_coupon:
                // Returns when the entity has no coupon data; otherwise the case just breaks, with
                // no further effect.
                if (mOrderFirstCommitEntity.vouchersOrderOrCartVo == null)
                    return;
                break;

            //点击“不补货”
            case R.id.tv_order_confirm_disReplenish:
                // Not restocking: marks this option, unmarks the other one, hides the restock
                // address row and shows the normal address row.
                setChecked(tv_order_confirm_disReplenish);
                setUnChecked(tv_order_confirm_replenish);
                rl_replenish_address.setVisibility(View.GONE);
                rl_address.setVisibility(View.VISIBLE);
                break;
            //点击“补货”
            case R.id.tv_order_confirm_replenish:
                // Both the restock option and the change-address link call selectReplenishAddress,
                // whose body is empty.
                selectReplenishAddress();//补货地址
                break;

            case R.id.tv_replenish_change_address:
                selectReplenishAddress();
                break;

            //点击“有电梯”
            case R.id.tv_order_confirm_hasElevator:
                // Each option pair sets its flag and recolors both views, so only the clicked
                // option shows the checked color; clicking the same option again leaves the state
                // unchanged.
                elevatorCheck = 0;
                setChecked(tv_order_confirm_hasElevator);
                setUnChecked(tv_order_confirm_noElevator);
                break;
            //点击“无电梯”
            case R.id.tv_order_confirm_noElevator:
                elevatorCheck = 1;
                setChecked(tv_order_confirm_noElevator);
                setUnChecked(tv_order_confirm_hasElevator);
                break;
            //点击“开条”
            case R.id.tv_order_confirm_needcut:
                // cuttingCheck follows the same pattern as the elevator options: 0 after needcut,
                // 1 after not_needcut.
                cuttingCheck = 0;
                setChecked(tv_order_confirm_needcut);
                setUnChecked(tv_order_confirm_not_needcut);
                break;
            //点击“不开条”
            case R.id.tv_order_confirm_not_needcut:
                cuttingCheck = 1;
                setChecked(tv_order_confirm_not_needcut);
                setUnChecked(tv_order_confirm_needcut);
                break;

            default:
                break;
        }
    }


    public void selectReplenishAddress() {

    }

    @Override
    public void onDestroy() {
        // The send-time dialog is a shared singleton, so it is dismissed here to keep it from
        // staying open after this activity is destroyed.
        super.onDestroy();
        //清除公用的popupwindow
        CustomSendTimeDialog.getInstance().dismissExDialog();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the address chosen in SelectAddressActivity.
        ConsigneeInfo consignee = OfferCreator.getOfferController().getConsigneeInfo();
        // With no consignee stored, the three fields keep their previous text; the address line
        // comes from consigneeAddress.
        if (consignee != null) {
            manage_consignee.setText(consignee.consigneeContact);
            manage_contact.setText(consignee.consigneeMobile);
            manage_address.setText(consignee.consigneeAddress);
        }
    }

    @Override
    public void onLeftClicked() {
        // Runs the base handler first, then finishes the activity.
        super.onLeftClicked();
        //左上角取消
        finish();
    }

    /**
     * Checked and unchecked states differ only in text color; no other view state changes.
     */
    private void setChecked(TextView tv) {
        tv.setTextColor(getResources().getColor(R.color.simple_bg_color6));
    }

    private void setUnChecked(TextView tv) {
        tv.setTextColor(getResources().getColor(R.color.simple_text_color2));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    public void enterSelectReplenishAddress() {

    }

    public void requestReplenishAddress() {
    }


}
