/*
 * Shows order details in a list. transferData flattens each OrderEntity's sales orders into one
 * list of SalesOrder rows, links each row back to its parent, and computes cart-level button flags
 * on the first sales order of each cart. Row widgets are held in shared fields: findViews fills
 * them, and initData and intListener then read them, so findViews must run first on the same row
 * view. Clicks make the parent order current on the OrderCreator controller before opening the
 * modify, pay or detail screen. A click can also cancel the cart through the controller and drop
 * its rows, or request an Excel or PDF quote by local broadcast.
 */
package com.renralia.crm.offer.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.base.model.entity.KeyValueEntity;
import com.renralia.crm.offer.OfferCreator;
import com.renralia.crm.offer.model.request.QuoteByOrderNoPara;
import com.renralia.crm.order.OrderCreator;
import com.renralia.crm.order.model.entity.OrderEntity;
import com.renralia.crm.order.model.entity.SalesOrder;
import com.renralia.crm.order.model.request.GetOrderPayPara;
import com.renralia.crm.order.ui.adapter.KeyValueSelectAdapter;
import com.renralia.crm.view.xlistview.XListViewAdapter;
import com.renralia.gtb.customui.PopupSelectWindow;
import com.renralia.gtb.customui.dialog.CustomDialogBuilder;
import com.renralia.hllbase.base.LocalBroadcasts;
import com.renralia.hllbase.base.adapter.ViewHolderUtil;
import com.renralia.hllbase.base.utils.BigDecimalUtils;
import com.renralia.hllbase.base.utils.StringUtils;
import com.renralia.hllbase.base.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/*
    订单详情
 */
public class OfferOrderDetailAdapter extends XListViewAdapter<OrderEntity> {

    /**
     * View type ids run from 0 to 2, so they stay below the count of 3 returned by
     * getViewTypeCount, as ListView recycling requires.
     */
    private static final int TYPE_ORDER_BASE       = 0;
    private static final int TYPE_SUB_ORDER_INFO        = 1;
    private static final int TYPE_SUB_ORDER_MONEYITEM    = 2;

    //绑定的数据列表对象
    private List<SalesOrder> entities = null;
    /**
     * Used to inflate rows, build the cancel dialog and start the order screens.
     */
    public Context mContext = null;

    /**
     * Set by getView only for the sub-order row, so it holds the container of the last such row
     * bound.
     */
    private LinearLayout produce_item_contain;

    /**
     * These widget fields are shared by all rows and point at the views of whichever row findViews
     * handled last.
     */
    private TextView orderStateName;
    private TextView userName;
    private TextView deliveryAddress;
    private TextView deliveryTime;
    private TextView createdTime;
    private TextView orderNeedPayAmount;

    private RelativeLayout title_rl;
    private View split_line;

    private RelativeLayout subOrderView;

    private TextView btn1;
    private TextView btn2;
    private TextView btn3;
    private TextView btn4;

    /**
     * Stored by setItemCheckListener and not read anywhere else in this class.
     */
    private ItemCheckListener itemCheckListener;

    @Override
    public void transferData(List<OrderEntity> data) {
        // A fresh list replaces the old one, so null input leaves the adapter with no rows rather
        // than stale ones.
        this.entities = new ArrayList<>();
        if (data == null) {
            notifyDataSetChanged();
            return;
        }
        for (OrderEntity orderEntity : data) {
            // Flags must be set before the rows are added. They go only onto element 0 of each
            // salesOrderList, which throws on an empty list.
            setBtn123(orderEntity.salesOrderList);
            for (SalesOrder salesOrder : orderEntity.salesOrderList) {
                // Back-link that lets the modify, pay and download actions reach the whole parent
                // order from a single row.
                salesOrder.orderEntity = orderEntity;
                entities.add(salesOrder);
            }
        }
        notifyDataSetChanged();
    }
    public void transferDataOnModify(OrderEntity orderEntity) {

    }




    /**
     * The popup window is created once here and reused by every quote-format prompt.
     */
    public OfferOrderDetailAdapter(Context context) {
        mContext = context;
        popSelector = new PopupSelectWindow(context);
    }



    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Position alone picks the type: row 0 is the order base layout, row 1 the sub-order
        // layout, and any later row the money-item type.
        switch (position) {
            case 0:
                return TYPE_ORDER_BASE;
            case 1:
                return TYPE_SUB_ORDER_INFO;
        }
        return TYPE_SUB_ORDER_MONEYITEM;
    }


    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemViewType = getItemViewType(position);
        // Only types 0 and 1 get a layout inflated. For type 2, a null convertView is returned as
        // it came in.
        if (convertView == null) {
            switch (itemViewType) {
                case TYPE_ORDER_BASE:
                    convertView = LayoutInflater.from(mContext).inflate(com.renralia.crm.R.layout.item_offer_order_base_info, parent, false);
                    break;
                case TYPE_SUB_ORDER_INFO:
                    convertView = LayoutInflater.from(mContext).inflate(com.renralia.crm.R.layout.item_sub_order, parent, false);
                    break;
                default:
                    break;
            }
        }

        switch (itemViewType) {
            case TYPE_SUB_ORDER_INFO:
                produce_item_contain = (LinearLayout) convertView.findViewById(com.renralia.crm.R.id.produce_item_contain);
                break;
            default:
                break;
        }


        return convertView;
    }



    /**
     * Fetches the widgets through ViewHolderUtil into the shared fields, which initData and
     * intListener then read.
     */
    private void findViews(int position, View dest) {

        title_rl = ViewHolderUtil.get(dest, com.renralia.crm.R.id.title_rl);
        split_line = ViewHolderUtil.get(dest, com.renralia.crm.R.id.split_line);

        userName = ViewHolderUtil.get(dest,com.renralia.crm.R.id.userName);
        btn1 = ViewHolderUtil.get(dest, com.renralia.crm.R.id.btn1);
        btn2 = ViewHolderUtil.get(dest, com.renralia.crm.R.id.btn2);
        btn3 = ViewHolderUtil.get(dest,com.renralia.crm.R.id.btn3);
        btn4 = ViewHolderUtil.get(dest,com.renralia.crm.R.id.btn4);

        deliveryAddress = ViewHolderUtil.get(dest, com.renralia.crm.R.id.deliveryAddress);
        deliveryTime = ViewHolderUtil.get(dest,com.renralia.crm.R.id.deliveryTime);
        createdTime = ViewHolderUtil.get(dest, com.renralia.crm.R.id.createdTime);

        orderNeedPayAmount = ViewHolderUtil.get(dest,com.renralia.crm.R.id.orderNeedPayAmount);
        orderStateName = ViewHolderUtil.get(dest, com.renralia.crm.R.id.orderStateName);

        subOrderView = ViewHolderUtil.get(dest, com.renralia.crm.R.id.subOrderView);


    }


    //公共：初始化布局
    protected void initData(int position, View dest) { // 绑定视图
        SalesOrder order = getItem(position);
        SalesOrder preOrder = null;
        // The previous row is needed to decide whether this row starts a new cart group.
        if (position > 0) {
            preOrder = getItem(position - 1);
        }
        // The three flags come from setBtn123 and are computed only on the first sales order of
        // each cart.
        if (order.canPay) {
            btn3.setVisibility(View.VISIBLE);
        } else {
            btn3.setVisibility(View.GONE);
        }
        if (order.canCancel) {
            btn2.setVisibility(View.VISIBLE);
        } else {
            btn2.setVisibility(View.GONE);
        }
        if (order.canModify) {
            btn1.setVisibility(View.VISIBLE);
        } else {
            btn1.setVisibility(View.GONE);
        }
        // Example: rows with cart numbers A, A, B. Row 0 shows the title without a split line, row
        // 1 hides both, and row 2 shows both, which starts a new group.
        if (preOrder != null) {
            if (preOrder.cartNumber.equals(order.cartNumber)) {
                title_rl.setVisibility(View.GONE);
                split_line.setVisibility(View.GONE);
            } else {
                title_rl.setVisibility(View.VISIBLE);
                split_line.setVisibility(View.VISIBLE);
            }
        } else {
            title_rl.setVisibility(View.VISIBLE);
            split_line.setVisibility(View.GONE);
        }
        userName.setText(order.userName);
        deliveryAddress.setText(String.format("%s %s %s", order.deliveryCityName, order.deliveryAreaName, order.deliveryAddress));
        // The text after the dash is the last 8 characters of deliveryTimeEnd. For a
        // 19-character value that is characters 11 to 18. A value shorter than 8 characters throws
        // StringIndexOutOfBoundsException.
        deliveryTime.setText(order.deliveryTimeStart + "-" + order.deliveryTimeEnd.substring(order.deliveryTimeEnd.length() - 8, order.deliveryTimeEnd.length()));
        createdTime.setText(order.createdTime);
        orderNeedPayAmount.setText(BigDecimalUtils.format(order.orderNeedPayAmount));
        orderStateName.setText(order.orderStateName);
    }

    /**
     * Each listener keeps the position and looks the row up only when clicked.
     */
    private void intListener(final int position) {
        subOrderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SalesOrder salesOrder = getItem(position);
                // The sales order is made current before the detail screen opens.
                OrderCreator.getOrderController().setCurrentSalesOrder(salesOrder);
                OrderCreator.getOrderFlow().enterOrderInfo(mContext);
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SalesOrder salesOrder = getItem(position);
                onCancelBtnClick(salesOrder, position);
            }
        });
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SalesOrder salesOrder = getItem(position);
                onModifyBtnClick(salesOrder, position);
            }
        });
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SalesOrder salesOrder = getItem(position);
                onPayBtnClick(salesOrder, position);
            }
        });

        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SalesOrder salesOrder = getItem(position);
                showPdfOrExcelSelector(salesOrder, position);
            }
        });
    }

    public void setItemCheckListener(ItemCheckListener itemCheckListener) {
        this.itemCheckListener = itemCheckListener;
    }

    //多选框选择事件回调
    public interface ItemCheckListener {
        public void onItemCheck(int pos, boolean isCheck);
    }

    //设置三个按钮的显示
    private void setBtn123(List<SalesOrder> list) {
        boolean canPay = false;
        boolean canCancel = true;
        boolean canModify = true;
        for (SalesOrder order : list) {
            // Example: an order with pay state 0 and state 5 turns canPay on. The same order also
            // fails the check below, so canCancel and canModify become false.
            if (order.orderPayState.intValue() == 0 &&
                    (1 != order.orderState.intValue()) &&
                    (2 != order.orderState.intValue()) &&
                    (3 != order.orderState.intValue()) &&
                    (4 != order.orderState.intValue())) {
                //如果存在未支付订单计算可以展示支付按钮
                canPay = true;
            }
            // A single order is enough to block cancelling for the whole cart, because the flag is
            // never set back to true.
            if (!StringUtils.isEmpty(order.ximuNo) || ((0 != order.orderState.intValue()) &&
                    (10 != order.orderState.intValue()))) {
                //存在有订单不能取消
                canCancel = false;
            }
            if (!StringUtils.isEmpty(order.ximuNo) || ((0 != order.orderState.intValue()) &&
                    (10 != order.orderState.intValue()))) {
                canModify = false;
            }
        }
        // Only the first order carries the result, and initData reads the flags from the row it
        // binds.
        list.get(0).canCancel = canCancel;
        list.get(0).canPay = canPay;
        list.get(0).canModify = canModify;
    }


    /**
     * The whole parent order, not just this sales order, is made current before the modify screen
     * opens.
     */
    private void onModifyBtnClick(SalesOrder salesOrder, final int position) {
        //订单详情页面处理
        OrderCreator.getOrderController().setCurrentOrderEntity(salesOrder.orderEntity);
        OrderCreator.getOrderFlow().enterOrderModify(mContext);
    }

    /**
     * Asks for confirmation in a dialog with a text field. Confirming sends a cancel request for
     * the whole cart.
     */
    private void onCancelBtnClick(final SalesOrder salesOrder, final int position) {
        final CustomDialogBuilder builder = new CustomDialogBuilder(mContext, false);
        builder.text(true, "1", true);
        builder.title(com.renralia.crm.R.string.whether_delete)
                .leftBtn(com.renralia.crm.R.string.cancel_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .rightBtn(com.renralia.crm.R.string.sure_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GetOrderPayPara para = new GetOrderPayPara();
                        // The text typed into the dialog becomes the reason. An empty entry leaves
                        // para.reason unset.
                        String reason = builder.getContent();
                        // The cart number is sent as the order number, so the cancel covers every
                        // sales order in the cart.
                        para.orderNumber = salesOrder.cartNumber;
                        if (!StringUtils.isEmpty(reason)) {
                            para.reason = reason;
                        }
                        // Only onSuccess is overridden here, so the list changes only after the
                        // server confirms the cancel.
                        OrderCreator.getOrderController().cancelOrder(para, new GtbAPICallBack() {
                            @Override
                            public void onSuccess(Object object) {
                                ToastUtils.showToast("取消成功");
                                // Every row of the cancelled cart is removed, whatever its
                                // current index.
                                for (int i = entities.size() - 1; i >= 0; i--) {
                                    if (salesOrder.cartNumber.equals(entities.get(i).cartNumber)) {
                                        entities.remove(i);
                                    }
                                }
                                notifyDataSetChanged();
                            }
                        });
                    }
                });
        builder.build().show();
    }
    /**
     * Makes the parent order current, then opens the pay screen with true as its flag.
     */
    private void onPayBtnClick(SalesOrder salesOrder, final int position) {
        OrderCreator.getOrderController().setCurrentOrderEntity(salesOrder.orderEntity);
        OrderCreator.getOrderFlow().enterOrderPayInfo(mContext, true);
    }

    /**
     * Sets the current order, then asks the offer controller to export a quote for this cart
     * number in the given format type.
     */
    private void onQuoteOrder(SalesOrder salesOrder, final int position, String type) {
        OrderCreator.getOrderController().setCurrentOrderEntity(salesOrder.orderEntity);
        //订单详情页面处理
        QuoteByOrderNoPara para = new QuoteByOrderNoPara();
        para.orderNo = salesOrder.cartNumber;
        OfferCreator.getOfferController().quoteExportByOrderNo(mContext, para, type);
    }



    /**
     * Created in the constructor and shared by every format prompt, which ends with dismiss.
     */
    private PopupSelectWindow popSelector;


    /**
     * Offers two choices: id 1 for an Excel quote and id 2 for a PDF quote.
     */
    private void showPdfOrExcelSelector(final SalesOrder salesOrder, int position) {

        final List<KeyValueEntity> keyValueEntities = new ArrayList<>();

        KeyValueEntity xlE = new KeyValueEntity(1, "Excel报价单");
        KeyValueEntity pdfE = new KeyValueEntity(2, "PDF报价单");

        keyValueEntities.add(xlE);
        keyValueEntities.add(pdfE);

        //菜单处理
        KeyValueSelectAdapter deliTimeAdapter = new KeyValueSelectAdapter(mContext);
        deliTimeAdapter.setData(keyValueEntities);

        popSelector.show("请下载文件格式", deliTimeAdapter, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The clicked index maps straight into keyValueEntities, because the adapter was
                // given the same list in the same order.
                KeyValueEntity entity = keyValueEntities.get(i);
                if (entity.id == 1) {
                    // The order is made current before the broadcast is sent, so whoever receives
                    // the broadcast can find the order to download.
                    OrderCreator.getOrderController().setCurrentOrderEntity(salesOrder.orderEntity);
                    LocalBroadcasts.sendLocalBroadcast("downLoad_crm_xls");
                }
                if (entity.id == 2) {
                    OrderCreator.getOrderController().setCurrentOrderEntity(salesOrder.orderEntity);
                    LocalBroadcasts.sendLocalBroadcast("downLoad_crm_pdf");
                }
                // The popup closes after any choice, matched or not.
                popSelector.dismiss();
            }
        });
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public SalesOrder getItem(int position) {
        return null;
    }
}
