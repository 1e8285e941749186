/*
 * Shows one sales order on three swipeable pages (info, detail list, logistics) and a bottom bar
 * of actions (pay, modify, cancel, approve, send, check commission) whose visibility follows the
 * order's state and the logged-in user. Order data lives in the shared order controller's current
 * sales order. initData starts requestOrderInfo, whose success callback caches the order and
 * rebuilds the bottom bar, and order-update or payment broadcasts repeat that fetch. A send
 * rejected with code 400019 leads through a customer search to the authentication screen, and the
 * authentication broadcast reopens the send dialog.
 */
package com.renralia.crm.order.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renralia.crm.CrmBaseActivity;
import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.offer.OfferCreator;
import com.renralia.crm.order.OrderCreator;
import com.renralia.crm.order.common.OrderActionConstants;
import com.renralia.crm.order.model.entity.OrderLog;
import com.renralia.crm.order.model.entity.SalesOrder;
import com.renralia.crm.order.model.entity.YongJin;
import com.renralia.crm.order.model.request.CheckCommissionPara;
import com.renralia.crm.order.model.request.GetOrderInfoPara;
import com.renralia.crm.order.model.request.GetOrderPayPara;
import com.renralia.crm.order.model.request.SendOrderPara;
import com.renralia.crm.order.ui.fragment.LogisticsFragment;
import com.renralia.crm.order.ui.fragment.OrderDetailListFragment;
import com.renralia.crm.order.ui.fragment.OrderInfoFragment;
import com.renralia.crm.session.common.UserEntityKeeper;
import com.renralia.crm.session.model.entity.UserEntity;
import com.renralia.crm.usercenter.UserCenterCreator;
import com.renralia.crm.usercenter.model.entity.CustomerEntity;
import com.renralia.crm.usercenter.model.request.CustomerSearchPara;
import com.renralia.crm.usercenter.ui.activity.AuthentUserInfoActivity;
import com.renralia.crm.usercenter.ui.adapter.CustomerServiceViewPageAdapter;
import com.renralia.gtb.customui.dialog.CustomDialogBuilder;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.hllbase.base.api.BasePageEntity;
import com.renralia.hllbase.base.api.BaseParam;
import com.renralia.hllbase.base.api.BaseResult;
import com.renralia.hllbase.base.utils.BigDecimalUtils;
import com.renralia.hllbase.base.utils.StringUtils;
import com.renralia.hllbase.base.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情页面
 *
 */
public class OrderInfoActivity extends CrmBaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private TextView btn_check_commission;

    private TextView tv_order_info;

    private TextView tv_order_detail;

    private TextView tv_order_log;

    private ViewPager vp_customer_service;

    private TextView paidAmount;

    private LinearLayout ll_search_dialog;

    private TextView btnCancel;
    private TextView btnSend;
    private TextView btnPay;
    private TextView btnModify;
    private TextView btnCheck;
    private TextView btn_check_writeoff;
    private LinearLayout ll_detail_bottom;

    /**
     * The three pages in tab order; indexes 0, 1 and 2 here are the same indexes used by onClick,
     * switchSelected and switchSelectedStyle.
     */
    private List<Fragment> pages;
    private int position;

    /**
     * Set only in requestOrderInfo's success callback, so it stays null until the first fetch
     * succeeds; onRightClicked relies on that null to tell the user loading hasn't finished.
     */
    private SalesOrder salesOrder;

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_order_info_main;
    }

    /**
     * Only these three actions reach onReceiveBroadcast; the payment action is a plain literal, so
     * it must stay identical to the literal compared there.
     */
    @Override
    protected String[] provideBroadcastActions() {
        return new String[]{OrderActionConstants.ORDER_UPDATE_SUCCESS,
                "ACTION_PAY_SUCCESS",
                OrderActionConstants.AUTHEN_COMMUNICATE_SUCCESS};
    }

    @Override
    protected void onReceiveBroadcast(String action, Intent intent) {
        // Both order updates and payments change state and pay status, so the order is fetched
        // again and the bottom buttons are rebuilt from the fresh data.
        if (action.equals(OrderActionConstants.ORDER_UPDATE_SUCCESS)
                || action.equals("ACTION_PAY_SUCCESS")) {
            requestOrderInfo();
        }
        // Arrives after the authentication flow opened by handleSendFailInfo, so the send dialog
        // is offered again without another tap.
        if (action.equals(OrderActionConstants.AUTHEN_COMMUNICATE_SUCCESS)) {
            requestSendOrder();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        btn_check_commission = (TextView) findViewById(R.id.btn_check_commission);
        tv_order_info = (TextView) findViewById(R.id.tv_order_info);
        tv_order_detail = (TextView) findViewById(R.id.tv_order_detail);
        vp_customer_service = (ViewPager) findViewById(R.id.vp_customer_service);
        paidAmount = (TextView) findViewById(R.id.paidAmount);
        btnCancel = (TextView) findViewById(R.id.btn_cancel_order);
        btnSend = (TextView) findViewById(R.id.btn_send_order);
        btnPay = (TextView) findViewById(R.id.btn_pay_order);
        btnModify = (TextView) findViewById(R.id.btn_modify_order);
        btnCheck = (TextView) findViewById(R.id.btn_check_order);
        btn_check_writeoff = (TextView) findViewById(R.id.btn_check_writeoff);
        ll_detail_bottom = (LinearLayout) findViewById(R.id.ll_detail_bottom);
        ll_search_dialog = (LinearLayout) findViewById(R.id.ll_search_dialog);
        tv_order_log = (TextView) findViewById(R.id.tv_order_log);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The adapter receives the list built by initPages; jumping to item 0 without animation
        // starts on the info page before the first fetch.
        vp_customer_service.setAdapter(new CustomerServiceViewPageAdapter(getSupportFragmentManager(), initPages()));
        vp_customer_service.setCurrentItem(0, false);
        requestOrderInfo();
    }

    @Override
    public void onRightClicked() {
        // Three cases: no order loaded yet gives a waiting toast; orderState 13 or above looks up
        // the order log for the driver's phone; anything lower, such as 10 (pending send), is told
        // the order hasn't been sent. The request uses the controller's current order number, not
        // the cached field.
        if (salesOrder == null) {
            ToastUtils.showToast("稍等,获取数据还没完成");
        } else if (salesOrder.orderState >= 13) {
            CheckCommissionPara para = new CheckCommissionPara();
            para.orderNo = OrderCreator.getOrderController().getCurrentSalesOrder().orderNumber;
            para.type = "1";
            SimpleProgressDialog.show(OrderInfoActivity.this);
            OrderCreator.getOrderController().checkOrderLog(para, new GtbAPICallBack() {
                @Override
                public void onSuccess(Object result) {
                    OrderLog log = (OrderLog) result;
                    // The phone number is stored on the controller before the null check because
                    // telAction and onRequestPermissionsResult both read it from there; when it is
                    // null no call is placed.
                    OrderCreator.getOrderController().setDriverTel(log.driverTel);
                    if (log.driverTel == null) {
                        ToastUtils.showToast("电话信息暂时没有传过来或者是非自营订单或者是物流补差价订单");
                    } else {
                        telAction();
                    }
                }
            });
        } else {
            ToastUtils.showToast("订单未发送，无法获取手机号");
        }
    }

    /**
     * ACTION_CALL dials immediately and needs CALL_PHONE at runtime; without it the permission is
     * requested with code 0 and the call is left to onRequestPermissionsResult.
     */
    private void telAction() {
        //进行6.0之后的运行时权限获取
        int hasCallPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        if (hasCallPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 0);
        } else {
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + OrderCreator.getOrderController().getDriverTel())));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 0 is handled, matching telAction. grantResults can be empty when the
        // request is interrupted, hence the length check before index 0.
        switch (requestCode) {
            case 0:
                //授权成功后拨打电话
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + OrderCreator.getOrderController().getDriverTel()));
                    // The permission is checked again right before startActivity, so the call is
                    // made only while CALL_PHONE is actually held.
                    int hasCallPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
                    if (hasCallPermission != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void initListener() {
        // Tabs, pager swipes and every bottom button route through this activity's onClick and
        // onPageSelected.
        tv_order_info.setOnClickListener(this);
        tv_order_log.setOnClickListener(this);
        tv_order_detail.setOnClickListener(this);
        vp_customer_service.addOnPageChangeListener(this);

        btnPay.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnModify.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        btnCheck.setOnClickListener(this);
        btn_check_commission.setOnClickListener(this);
        btn_check_writeoff.setOnClickListener(this);
        // Setting a click listener makes this view clickable, so taps on it are consumed instead
        // of reaching views behind it.
        findViewById(R.id.ll_other).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Tab ids map to pages 0 to 2 in initPages order; the pay button hands off to the order
        // flow, and the other buttons open confirmation dialogs or requests below.
        switch (v.getId()) {
            case R.id.btn_check_order:
                requestConfirmOrder();
                break;
            case R.id.btn_send_order:
                requestSendOrder();
                break;
            case R.id.btn_cancel_order:
                requestCancelOrder();
                break;
            case R.id.btn_check_commission:
                requestCheckCommission();
                break;
            case R.id.btn_pay_order:
                OrderCreator.getOrderFlow().enterOrderPayInfo(OrderInfoActivity.this, false);
                break;
            case R.id.btn_modify_order:
                requestModifyOrder();
                break;
            case R.id.tv_order_info:
                switchSelected(0);
                break;
            case R.id.tv_order_detail:
                switchSelected(1);
                break;
            case R.id.tv_order_log:
                switchSelected(2);
                break;
            default:
                break;
        }
    }

    /**
     * Order matters: index 0 is OrderInfoFragment, 1 the detail list, 2 logistics, matching the
     * tab ids in onClick.
     */
    private List<Fragment> initPages() {
        pages = new ArrayList<Fragment>(2);
        pages.add(new OrderInfoFragment());
        pages.add(new OrderDetailListFragment());
        pages.add(new LogisticsFragment());
        return pages;
    }

    /**
     * The selected tab gets colour pc1 and the other two tc1; a position outside 0 to 2 leaves all
     * three unchanged.
     */
    private void switchSelectedStyle(int position) {
        if (position == 0) {
            tv_order_info.setTextColor(getResources().getColor(R.color.pc1));
            tv_order_detail.setTextColor(getResources().getColor(R.color.tc1));
            tv_order_log.setTextColor(getResources().getColor(R.color.tc1));
        } else if (position == 1) {
            tv_order_detail.setTextColor(getResources().getColor(R.color.pc1));
            tv_order_info.setTextColor(getResources().getColor(R.color.tc1));
            tv_order_log.setTextColor(getResources().getColor(R.color.tc1));
        } else if (position == 2) {
            tv_order_log.setTextColor(getResources().getColor(R.color.pc1));
            tv_order_detail.setTextColor(getResources().getColor(R.color.tc1));
            tv_order_info.setTextColor(getResources().getColor(R.color.tc1));
        }
    }

    /**
     * Tab taps recolour here directly, and swipes recolour through onPageSelected, so both ways of
     * changing page keep the tab colours in sync.
     */
    private void switchSelected(int position) {
        this.position = position;
        vp_customer_service.setCurrentItem(position, true);
        switchSelectedStyle(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Swipes only update tab colours; the page itself is already moved by the pager.
        switchSelectedStyle(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * 请求订单详情
     */
    private void requestOrderInfo() {
        // Precondition: the controller's current sales order must already hold an orderId before
        // this screen opens. On success the order is read back from the controller rather than
        // from the callback's result argument.
        GetOrderInfoPara para = new GetOrderInfoPara();
        para.orderId = OrderCreator.getOrderController().getCurrentSalesOrder().orderId;
        SimpleProgressDialog.show(OrderInfoActivity.this);
        OrderCreator.getOrderController().getOrderInfo(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object result) {
                salesOrder = OrderCreator.getOrderController().getCurrentSalesOrder();
                updateBottomBtn();
            }
        });
    }

    /**
     * Rebuilds every bottom button from the controller's current order and the stored user,
     * tracking in hasBottomBtn whether any is visible. Example: state 10, pay state 0, empty
     * ximuNo shows pay, modify, cancel and send; state 0 with the same fields shows pay, modify,
     * cancel and approve.
     */
    private void updateBottomBtn() {
        boolean hasBottomBtn = false;
        SalesOrder salesOrder = OrderCreator.getOrderController().getCurrentSalesOrder();
        paidAmount.setText(String.format("应收金额：%s", BigDecimalUtils.formatRMB(salesOrder.needPayAmount)));
        // Pay appears only while orderPayState is 0 and the state is none of 1, 2, 3 or 4.
        if (salesOrder.orderPayState == 0
                && 1 != salesOrder.orderState
                && 2 != salesOrder.orderState
                && 3 != salesOrder.orderState
                && 4 != salesOrder.orderState) {
            btnPay.setVisibility(View.VISIBLE);
            hasBottomBtn = true;
        } else {
            btnPay.setVisibility(View.GONE);
        }

        // Modify and cancel need both an empty ximuNo and a state of 0 or 10; a filled ximuNo
        // hides them even in those states.
        if (StringUtils.isEmpty(salesOrder.ximuNo)
                && (salesOrder.orderState == 0 || 10 == salesOrder.orderState)) {
            //待审核，待发送
            btnModify.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.VISIBLE);
            hasBottomBtn = true;
        } else {
            btnCancel.setVisibility(View.GONE);
            btnModify.setVisibility(View.GONE);
        }

        if (salesOrder.orderState == 0) {
            //待审核
            btnCheck.setVisibility(View.VISIBLE);
            hasBottomBtn = true;
        } else {
            btnCheck.setVisibility(View.GONE);
        }

        if (10 == salesOrder.orderState) {
            //待发送
            btnSend.setVisibility(View.VISIBLE);
            hasBottomBtn = true;
        } else {
            btnSend.setVisibility(View.GONE);
        }
        // Commission checking depends only on the user: level 21, or type 9 or 1. The getters are
        // null-checked before comparison because they return boxed values.
        UserEntity userEntity = UserEntityKeeper.readAccessToken();
        if (((userEntity.getLevel() != null && 21 == userEntity.getLevel())
                || (userEntity.getType() != null && (9 == userEntity.getType() || 1 == userEntity.getType())))) {
            //审核佣金
            btn_check_commission.setVisibility(View.VISIBLE);
            hasBottomBtn = true;
        } else {
            btn_check_commission.setVisibility(View.GONE);
        }

        // The write-off button is hidden here regardless of order or user.
        btn_check_writeoff.setVisibility(View.GONE);

        // The bar is shown whenever at least one button above became visible.
        if (hasBottomBtn) {
            ll_detail_bottom.setVisibility(View.VISIBLE);
        } else if ((userEntity.getLevel() != null && 21 == userEntity.getLevel())
                || (userEntity.getType() != null && 9 == userEntity.getType())) {

        } else {
            ll_detail_bottom.setVisibility(View.GONE);
        }

    }

    /**
     * 请求取消订单
     */
    public void requestCancelOrder() {
        // A confirmation dialog with a text field; the typed text is sent as the cancel reason
        // only when non-empty, otherwise the reason field is left unset.
        final CustomDialogBuilder builder = new CustomDialogBuilder(this, false);
        builder.text(true, "1", true);
        builder.title(R.string.whether_delete).leftBtn(R.string.cancel_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).rightBtn(R.string.sure_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String content = builder.getContent();
                GetOrderPayPara para = new GetOrderPayPara();
                para.orderNumber = OrderCreator.getOrderController().getCurrentSalesOrder().orderNumber;
                if (!StringUtils.isEmpty(content)) {
                    para.reason = content;
                }
                // No progress dialog is shown before this request; one appears only before the
                // follow-up getCityInfo call.
                OrderCreator.getOrderController().cancelOrder(para, new GtbAPICallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        ToastUtils.showToast("取消成功");
                        BaseParam param = new BaseParam();
                        // The follow-up request carries the cart number as orderNo and the order
                        // number as subOrderNo, both taken from the controller's current order
                        // after the cancel succeeds.
                        param.orderNo = OrderCreator.getOrderController().getCurrentSalesOrder().cartNumber;
                        param.subOrderNo = OrderCreator.getOrderController().getCurrentSalesOrder().orderNumber;
                        SimpleProgressDialog.show(OrderInfoActivity.this);
                        OfferCreator.getOfferController().getCityInfo(param, new GtbAPICallBack() {
                            @Override
                            public void onSuccess(Object result) {
                                super.onSuccess(result);
                            }
                        });
                    }
                });
            }
        });

        builder.build().show();
    }

    /**
     * 请求确认发送订单
     */
    private void requestSendOrder() {
        // Reached from the send button and from the authentication broadcast. The optional reason
        // comes from the dialog's text field; versionNumber is fixed to "1", and userName is
        // copied from the current order.
        final CustomDialogBuilder builder = new CustomDialogBuilder(this, false);
        builder.text(true, "1", true);
        builder.title("确定发送么").leftBtn(R.string.cancel_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).rightBtn(R.string.sure_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SimpleProgressDialog.show(OrderInfoActivity.this);
                SendOrderPara para = new SendOrderPara();
                String content = builder.getContent();
                if (!StringUtils.isEmpty(content)) {
                    para.reason = content;
                }
                para.orderId = OrderCreator.getOrderController().getCurrentSalesOrder().orderId;
                para.versionNumber = "1";
                para.userName = OrderCreator.getOrderController().getCurrentSalesOrder().userName;
                OrderCreator.getOrderController().sendOrder(para, new GtbAPICallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        ToastUtils.showToast("发送成功");
                    }

                    @Override
                    public void onFailed(Object error) {
                        // The error is cast to BaseResult so its code can be checked; an error of
                        // another type throws ClassCastException, which the catch drops, leaving
                        // only the base handling.
                        super.onFailed(error);
                        try {
                            handleSendFailInfo((BaseResult) error);
                        } catch (Exception e) {

                        }
                    }
                });
            }
        });
        builder.build().show();
    }

    /**
     * 判断是不是400019错误码
     */
    public void handleSendFailInfo(BaseResult result) {
        // The code is turned into a string by concatenation, so it matches whether code is numeric
        // or textual; a null code becomes "null" and matches nothing. Other codes show no extra
        // dialog here.
        if ("400019".equals(result.code + "")) {
            final CustomDialogBuilder builder = new CustomDialogBuilder(this, true);
            // The title is the server's description, and the right button starts the customer
            // lookup that leads to authentication.
            builder.title(result.desc).leftBtn(R.string.cancel_btn, null)
                    .rightBtn("去认证", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getCustomerInfo();
                        }
                    });
            builder.build().show();
        }
    }

    /**
     * 请求客户信息
     */
    private void getCustomerInfo() {
        // Searches the first page of customers by the order's userName used as a phone number; an
        // empty or missing result list gives a toast, otherwise the first match's id (as a string)
        // and userName open the authentication screen.
        CustomerSearchPara para = new CustomerSearchPara();
        para.pageNo = 0;
        para.phone = OrderCreator.getOrderController().getCurrentSalesOrder().userName;
        SimpleProgressDialog.show(OrderInfoActivity.this);
        UserCenterCreator.getUserCenterController().searchCustomer(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object result) {
                BasePageEntity<CustomerEntity> customerPageEntity = (BasePageEntity) result;
                if (customerPageEntity == null || customerPageEntity.list == null || customerPageEntity.list.isEmpty()) {
                    ToastUtils.showToast("未找到该客户");
                    return;
                }
                Intent intent = new Intent(OrderInfoActivity.this, AuthentUserInfoActivity.class);
                intent.putExtra("customerId", customerPageEntity.list.get(0).id + "");
                intent.putExtra("customerApp", customerPageEntity.list.get(0).userName);
                startActivity(intent);
            }
        });
    }

    /**
     * 请求审核佣金
     */
    private void requestCheckCommission() {
        // Same parameters as the log lookup in onRightClicked: current order number and type "1".
        // A reply without inPrices is treated as a calculation error; otherwise the result is
        // stored on the controller, because ShowYongJinActivity is started with no extras.
        final CheckCommissionPara para = new CheckCommissionPara();
        para.orderNo = OrderCreator.getOrderController().getCurrentSalesOrder().orderNumber;
        para.type = "1";
        SimpleProgressDialog.show(OrderInfoActivity.this);
        OrderCreator.getOrderController().checkCommissionDetail(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object result) {
                YongJin yongJin = (YongJin) result;
                if (yongJin.inPrices == null) {
                    ToastUtils.showToast("计算佣金有异常,联系技术人员");
                } else {
                    SalesOrder salesOrder1 = OrderCreator.getOrderController().getCurrentSalesOrder();
                    OrderCreator.getOrderController().setYongJin(yongJin);
                    startActivity(new Intent(OrderInfoActivity.this, ShowYongJinActivity.class));
                }
            }
        });
    }

    /**
     * 请求客服审核通过订单
     */
    private void requestConfirmOrder() {
        // Approval dialog: as with sending, the reason is attached only when the text field is
        // non-empty, and the progress dialog appears only after the user confirms.
        final CustomDialogBuilder builder = new CustomDialogBuilder(this, false);
        builder.text(true, "1", true);
        builder.title("确定要审核通过么").leftBtn(R.string.cancel_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).rightBtn(R.string.sure_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SendOrderPara para = new SendOrderPara();
                String content = builder.getContent();
                if (!StringUtils.isEmpty(content)) {
                    para.reason = content;
                }
                para.orderId = OrderCreator.getOrderController().getCurrentSalesOrder().orderId;
                SimpleProgressDialog.show(OrderInfoActivity.this);
                OrderCreator.getOrderController().confirmOrder(para, new GtbAPICallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        ToastUtils.showToast("审核成功");
                    }
                });
            }
        });
        builder.build().show();
    }

    /**
     * 修改订单
     */
    private void requestModifyOrder() {
        // Editing is handled entirely by the order flow, and this screen refreshes when the update
        // broadcast arrives.
        OrderCreator.getOrderFlow().enterSalesOrderModify(this);
    }

}
