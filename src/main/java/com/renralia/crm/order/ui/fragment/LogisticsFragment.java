/*
 * Shows an order's logistics timeline and the driver's phone number, and lets the user call that
 * number. initData first builds a local timeline from the current sales order's state. If there is
 * no current order, or its state is 13 or higher, it also fetches the log from the server. setData
 * then replaces the timeline with the server entries plus send, audit and create nodes, and shows
 * the phone row. The call button opens a confirm dialog; if CALL_PHONE is missing, the permission
 * is requested under code 0 and onRequestPermissionsResult places the call once granted. phoneStr
 * is written by setData and read by both call paths.
 */
package com.renralia.crm.order.ui.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.order.OrderCreator;
import com.renralia.crm.order.model.entity.LogItem;
import com.renralia.crm.order.model.entity.OrderLog;
import com.renralia.crm.order.model.entity.SalesOrder;
import com.renralia.crm.order.model.request.CheckCommissionPara;
import com.renralia.crm.order.ui.adapter.LogisticsAdapter;
import com.renralia.crm.view.CustomNodeListView;
import com.renralia.gtb.customui.dialog.CustomDialogBuilder;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.gtb.customui.fragment.BaseFragment;
import com.renralia.hllbase.base.utils.ViewTextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流信息
 */
public class LogisticsFragment extends BaseFragment{
    private CustomNodeListView lv_order_logistics_node;
    private TextView tv_order_sender_mobile;//电话
    private LogisticsAdapter logisticsAdapter;
    private Button btn_call;
    /**
     * Local timeline built by initData; setData shows the server's list instead and leaves this
     * one unchanged.
     */
    private List<LogItem> lists;
    /**
     * Driver number from the last server response; it stays null until setData runs, so until then
     * a click on btn_call does nothing.
     */
    private String phoneStr;
    private ScrollView sv_logistics;
    private LinearLayout tel_info;


    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_logistics;
    }

    @Override
    protected void initView(View contentView) {
        tel_info = (LinearLayout) contentView.findViewById(R.id.tel_info);
        sv_logistics = (ScrollView) contentView.findViewById(R.id.sv_logistics);
        tv_order_sender_mobile = (TextView) contentView.findViewById(R.id.tv_order_sender_mobile);
        // Disabled, so the number is only displayed; calls go through btn_call's dialog.
        tv_order_sender_mobile.setEnabled(false);
        btn_call = (Button) contentView.findViewById(R.id.btn_call);
        lv_order_logistics_node = (CustomNodeListView) contentView.findViewById(R.id.lv_order_logistics_node);
        // The adapter is attached to the node list only when data arrives, in initData or in
        // setData.
        logisticsAdapter = new LogisticsAdapter(getActivity());
        sv_logistics.smoothScrollTo(0,0);
    }

    @Override
    protected void initListener() {
        btn_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty number makes the click do nothing; setData also hides the button
                // unless the number is all digits.
                if (phoneStr != null && !phoneStr.equals("")) {
                    CustomDialogBuilder showDire = new CustomDialogBuilder(getActivity());
                    showDire.title(getResources().getColor(R.color.simple_text_color3), phoneStr)
                            .leftBtn(getResources().getColor(R.color.simple_text_color1), getResources().getString(R.string.cancel_btn), null)
                            .rightBtn(getResources().getColor(R.color.simple_text_color1), getResources().getString(R.string.call_btn), new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The intent is built first but used only when the permission
                                    // is already held.
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneStr));
                                    //检查自己是否有打电话权限
                                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                        // Without CALL_PHONE this intent is dropped and code 0 is
                                        // requested; onRequestPermissionsResult builds a new one
                                        // from phoneStr once the user grants it.
                                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 0);
                                        return;
                                    }
                                    getActivity().startActivity(intent);
                                }
                            });
                    showDire.build().show();
                }
            }
        });
    }

    /**
     * 权限回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 0, the call permission, is handled; any other code or a denial leaves the
        // screen as it is.
        if (requestCode==0){
            if (grantResults.length>0){
                if (grantResults[0]==PackageManager.PERMISSION_GRANTED){
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneStr));
                    // The permission is checked once more before the call is started.
                    if (ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.CALL_PHONE)!=PackageManager.PERMISSION_GRANTED){
                        return;
                    }else {
                        getActivity().startActivity(intent);
                    }
                }
            }
        }
    }

    @Override
    public void onLeftClicked() {
        super.onLeftClicked();
        // Finishes the host activity after the base handling, so the title bar's left button
        // leaves the whole screen.
        getActivity().finish();
    }

    @Override
    protected void initData(View contentView, Bundle savedInstanceState) {
        SalesOrder order = OrderCreator.getOrderController().getCurrentSalesOrder();
        // With no current order there is nothing to build locally, so only the server log is
        // shown.
        if (order==null){
            //重新获取
            requestLogisticsInfo();
            return;
        }else {
            OrderLog logistics = new OrderLog();
            lists = new ArrayList<>();
            // The cases fall through on purpose. State 13 builds the send, audit and create nodes,
            // 10 builds audit and create, 0 builds only create, and 1 or 2 build create and a
            // cancel node. Each node is inserted at index
            // 0, so state 13 ends as [create, audit, send], oldest first. Any other state leaves
            // the list empty.
            switch (order.orderState){
                case 13: //订单已发送
                    LogItem logItem1 = new LogItem();
                    logItem1.time = order.sendTime;
                    logItem1.logNOde = "订单发送";
                    lists.add(0,logItem1);
                case 10: //订单已审核
                    LogItem logItem2 = new LogItem();
                    logItem2.time = order.confirmTime;
                    logItem2.logNOde = "订单审核";
                    lists.add(0,logItem2);
                case 1: //用户取消
                case 2: //业务员取消
                case 0: //已生产
                    LogItem logItem3 = new LogItem();
                    logItem3.time = order.createdTime;
                    logItem3.logNOde = "订单生产";
                    lists.add(0,logItem3);
                    if (order.orderState==1){   //用户取消
                        LogItem logItem = new LogItem();
                        logItem.time = "未知";
                        logItem.logNOde = "用户取消";
                        lists.add(0,logItem);
                    }
                    else if (order.orderState == 2){  //业务员取消
                        LogItem logItem = new LogItem();
                        logItem.time = "未知";
                        logItem.logNOde = "业务员取消";
                        lists.add(0,logItem);
                    }
                    break;
            }
            logistics.logs = lists;
            // The phone row stays hidden until setData has a server response.
            tel_info.setVisibility(View.GONE);
            logisticsAdapter.transforData(lists);
            lv_order_logistics_node.setAdapter(logisticsAdapter);
           // States below 13 show only the local timeline. State 13 and above, including states
           // the switch ignores, also fetch the server log, which then replaces this list.
           if (order.orderState<13){ //订单未发送
               return;
           }
            //重新获取
            requestLogisticsInfo();
        }
    }

    private void requestLogisticsInfo(){
        // The log is queried by the controller's order number with type "1". On success the result
        // is cast to OrderLog and passed to setData; no failure handler is given here.
        CheckCommissionPara checkCommissionPara = new CheckCommissionPara();
        checkCommissionPara.orderNo = OrderCreator.getOrderController().getOrderNumber();
        checkCommissionPara.type = "1";
        SimpleProgressDialog.show(getActivity());
        OrderCreator.getOrderController().checkOrderLog(checkCommissionPara, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object result) {
                setData((OrderLog) result);
            }
        });
    }

    private void setData(OrderLog orderLog){
        SalesOrder order = OrderCreator.getOrderController().getCurrentSalesOrder();
        // The driver number is kept in the controller as well as in phoneStr.
        OrderCreator.getOrderController().setDriverTel(orderLog.driverTel);
        // The three nodes are appended after the server entries, newest first (send, audit,
        // create), whatever the order state; orderLog.logs must be non-null for these adds.
        if (order!=null){
            LogItem logItem1 = new LogItem();
            logItem1.time = order.sendTime;
            logItem1.logNOde = "订单发送";
            orderLog.logs.add(logItem1);
            LogItem logItem2 = new LogItem();
            logItem2.time = order.confirmTime;
            logItem2.logNOde = "订单审核";
            orderLog.logs.add(logItem2);

            LogItem logItem3 = new LogItem();
            logItem3.time = order.createdTime;
            logItem3.logNOde = "订单生产";
            orderLog.logs.add(logItem3);
        }

        phoneStr = orderLog.driverTel;
        tel_info.setVisibility(View.VISIBLE);
        // The call button is shown only for an all-digit number: "12345" shows it, while "123-45"
        // or "" hides it. The text view still gets the raw value.
        if (phoneStr==null||phoneStr.equals("")||!phoneStr.matches("[0-9]+")){
            btn_call.setVisibility(View.GONE);
        }else {
            btn_call.setVisibility(View.VISIBLE);
        }
        ViewTextUtils.setText(tv_order_sender_mobile, phoneStr);
        logisticsAdapter.transforData(orderLog.logs);
        lv_order_logistics_node.setAdapter(logisticsAdapter);
    }
}
