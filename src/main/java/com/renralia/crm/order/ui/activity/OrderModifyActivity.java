/*
 * Lets the user edit the consignee, consignee phone, remark and delivery address of the order the
 * order controller holds as current. initData fills four editable rows from that entity. A tap on
 * the right-hand title button runs requestOrderModify, which asks checkModify for a request
 * holding only the changed fields. If there is one, it adds the order number, sends it through the
 * controller's updateOrder and closes the screen on success.
 */
package com.renralia.crm.order.ui.activity;

import android.os.Bundle;

import com.renralia.crm.CrmBaseActivity;
import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.order.OrderCreator;
import com.renralia.crm.order.model.entity.OrderEntity;
import com.renralia.crm.order.model.request.UpdateOrderPara;
import com.renralia.gtb.customui.contentView.ContentView;
import com.renralia.hllbase.base.utils.StringUtils;
import com.renralia.hllbase.base.utils.ToastUtils;

/**
 * 修改订单
 *
 */
public class OrderModifyActivity extends CrmBaseActivity{


    /**
     * Each row shows and edits one order field through its right-hand text, which checkModify
     * reads back.
     */
    protected ContentView consignee;
    protected ContentView consigneePhone;
    protected ContentView remark;
    protected ContentView deliveryAddress;




    @Override
    protected void initView(Bundle bundle) {
        consignee = (ContentView) findViewById(R.id.consignee);
        consigneePhone = (ContentView) findViewById(R.id.consigneePhone);
        remark = (ContentView) findViewById(R.id.remark);
        deliveryAddress = (ContentView) findViewById(R.id.deliveryAddress);
    }

    @Override
    protected void initData(Bundle bundle) {
        // Relies on initView having already looked up the four rows.
        OrderEntity entity = OrderCreator.getOrderController().getCurrentOrderEntity();
        consignee.setRight(entity.consignee);
        consigneePhone.setRight(entity.consigneePhone);
        remark.setRight(entity.remark);
        deliveryAddress.setRight(entity.deliveryAddress);
    }

    /**
     * Compares each trimmed row against the current entity and copies only fields that are
     * non-empty and different into the request. A row trimmed to empty counts as unchanged: with
     * remark "old" on the entity and "  " typed, remark stays unset in the request.
     */
    protected UpdateOrderPara checkModify() {
        String consigneeStr = consignee.getRightText().toString().trim();
        String consigneePhoneStr = consigneePhone.getRightText().toString().trim();
        String deliveryAddressStr = deliveryAddress.getRightText().toString().trim();
        String remarkStr = remark.getRightText().toString().trim();
        boolean isModify = false;
        UpdateOrderPara updateOrderPara = new UpdateOrderPara();
        // Re-reads the current entity so the comparison uses the same values initData displayed,
        // unless the controller's current order changed meanwhile.
        OrderEntity entity = OrderCreator.getOrderController().getCurrentOrderEntity();
        if(!StringUtils.isEmpty(consigneeStr)&&!consigneeStr.equals(entity.consignee)){
            isModify = true;
            updateOrderPara.consignee = consigneeStr;

        }
        if(!StringUtils.isEmpty(consigneePhoneStr)&&!consigneePhoneStr.equals(entity.consigneePhone)){
            isModify = true;
            updateOrderPara.consigneePhone = consigneePhoneStr;

        }if(!StringUtils.isEmpty(deliveryAddressStr)&&!deliveryAddressStr.equals(entity.deliveryAddress)){
        isModify = true;
        updateOrderPara.deliveryAddress = deliveryAddressStr;

    }if(!StringUtils.isEmpty(remarkStr)&&!remarkStr.equals(entity.remark)){
        isModify = true;
        updateOrderPara.remark = remarkStr;

    }


        // Null means no field qualified; requestOrderModify turns that into a toast instead of a
        // request.
        return isModify?updateOrderPara:null;
    }

    protected void requestOrderModify() {
        UpdateOrderPara updateOrderPara = checkModify();
        if(updateOrderPara==null){
            ToastUtils.showToast("没有做任何修改，无法保存");
            return;
        }
        // checkModify never sets the order number, so it is filled here from the entity's
        // cartNumber just before sending.
        updateOrderPara.orderNumber = OrderCreator.getOrderController().getCurrentOrderEntity().cartNumber;
        // Only the success path is overridden; success shows a toast and finish closes this
        // screen.
        OrderCreator.getOrderController().updateOrder(updateOrderPara, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object response) {
                ToastUtils.showToast("修改成功");
                finish();
            }
        });
    }

    /**
     * The title bar's right button is the save action.
     */
    @Override
    public void onRightClicked() {
        requestOrderModify();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_order_modify;
    }
}
