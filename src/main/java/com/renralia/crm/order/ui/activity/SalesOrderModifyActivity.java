/*
 * Limits order editing to the remark of the controller's current sales order and hides the
 * consignee, phone and address fields. The title bar's right button builds an update from the
 * changed remark, and the screen closes once the update succeeds.
 */
package com.renralia.crm.order.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.order.OrderCreator;
import com.renralia.crm.order.model.entity.SalesOrder;
import com.renralia.crm.order.model.request.UpdateOrderPara;
import com.renralia.hllbase.base.utils.StringUtils;
import com.renralia.hllbase.base.utils.ToastUtils;

public class SalesOrderModifyActivity extends OrderModifyActivity {

    @Override
    protected void initData(Bundle savedInstanceState) {
        SalesOrder order = OrderCreator.getOrderController().getCurrentSalesOrder();
        consignee.setVisibility(View.GONE);
        consigneePhone.setVisibility(View.GONE);
        remark.setRight(order.remark);
        deliveryAddress.setVisibility(View.GONE);
    }


    @Override
    protected UpdateOrderPara checkModify() {
        boolean isModified = false;
        String remarkStr = remark.getRightText().toString().trim();
        UpdateOrderPara para = new UpdateOrderPara();
        SalesOrder order = OrderCreator.getOrderController().getCurrentSalesOrder();
        if (!StringUtils.isEmpty(remarkStr)) {
            if (!remarkStr.equals(order.remark)) {
                para.remark = remarkStr;
                isModified = true;
            }
        }
        if (isModified) {
            return para;
        } else {
            return null;
        }
    }

    @Override
    protected void requestOrderModify() {
        // A null result stops here with a toast, and no request is sent.
        UpdateOrderPara para = checkModify();
        if (para == null) {
            ToastUtils.showToast("没有做任何修改，无法保存");
            return;
        }
        // The order number is filled in only after the change check, so it never counts as a
        // modification. Only onSuccess is handled, so after a failure the screen stays open.
        para.orderNumber = OrderCreator.getOrderController().getCurrentSalesOrder().orderNumber;
        OrderCreator.getOrderController().updateOrder(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object object) {
                ToastUtils.showToast("修改成功");
                finish();
            }
        });
    }

    @Override
    public void onRightClicked() {
        requestOrderModify();
    }

}
