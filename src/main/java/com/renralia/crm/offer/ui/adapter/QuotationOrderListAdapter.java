/*
 * Shows quotation orders as a flat list with one row per sales order, grouped visually by cart
 * number. transferData flattens each OrderEntity into its sales orders, links each one back to its
 * parent and computes the action flags for the group. getView then points one shared set of view
 * fields at the row, fills them and wires the row's buttons. The buttons pass the chosen order to
 * the order controller and open the detail, modify or pay flow, confirm and cancel a whole cart,
 * or export a quotation as Excel or PDF. A successful cancel removes the cart's rows from the
 * local list and refreshes it.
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

import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.base.model.entity.KeyValueEntity;
import com.renralia.crm.offer.OfferCreator;
import com.renralia.crm.offer.model.request.QuoteByOrderNoPara;
import com.renralia.crm.order.OrderCreator;
import com.renralia.crm.order.model.entity.OrderEntity;
import com.renralia.crm.order.model.entity.SalesOrder;
import com.renralia.crm.order.model.request.GetOrderPayPara;
import com.renralia.crm.order.ui.adapter.KeyValueSelectAdapter;
import com.renralia.crm.utils.Dictionary;
import com.renralia.crm.view.xlistview.XListViewAdapter;
import com.renralia.gtb.customui.PopupSelectWindow;
import com.renralia.gtb.customui.dialog.CustomDialogBuilder;
import com.renralia.hllbase.base.adapter.ViewHolderUtil;
import com.renralia.hllbase.base.utils.BigDecimalUtils;
import com.renralia.hllbase.base.utils.StringUtils;
import com.renralia.hllbase.base.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class QuotationOrderListAdapter extends XListViewAdapter<OrderEntity> {
    public Context mContext;
    private RelativeLayout title_rl;
    private View split_line;
    /**
     * findViews overwrites these view references for each row drawn, so they only point at the row
     * being bound in the current getView call.
     */
    private TextView userName, btn1, btn2, btn3, btn4, deliveryAddress, deliveryTime, createdTime, orderNeedPayAmount, orderStateName;
    private RelativeLayout subOrderView;
    private LinearLayout produce_item_contain;
    /**
     * Flattened rows: every sales order of every order passed to transferData, in input order. It
     * is null until the first transferData call.
     */
    private List<SalesOrder> list;
    private ItemCheckListener itemCheckListener;
    /**
     * Created once in the constructor and reused for each quotation-format prompt.
     */
    private PopupSelectWindow popSelector ;

    @Override
    public void transferData(List<OrderEntity> data) {
        // Each call builds a new list, so rows from an earlier call never remain. A null input
        // leaves an empty list rather than null.
        list = new ArrayList<>();
        if (null == data) {
            notifyDataSetChanged();
            return;
        } else  {
            for (OrderEntity order : data) {
                // Flags are computed before flattening. setBtn123 writes them only onto the first
                // sales order of this order.
                setBtn123(order.salesOrderList);
                for (SalesOrder salesOrder : order.salesOrderList) {
                    // This back-reference lets the modify, pay and quote actions reach the whole
                    // parent order from a single row.
                    salesOrder.orderEntity = order;
                    list.add(salesOrder);
                }
            }
            notifyDataSetChanged();
        }

    }

    public void transferDataOnModify(OrderEntity orderEntity) {

    }

    public QuotationOrderListAdapter(Context context) {
        mContext = context;
        popSelector = new PopupSelectWindow(context);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public SalesOrder getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private final static int TYPE_ORDER_BASE = 0;
    private final static int TYPE_SUB_ORDER_INFO = 1;
    private final static int TYPE_SUB_ORDER_MONEYITEM = 2;

    /**
     * Every row is a sales order shown with the base-info layout.
     */
    @Override
    public int getItemViewType(int position) {
        return TYPE_ORDER_BASE;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // Inflate only when there is no recycled view; a recycled view already holds the base
        // layout.
        if (convertView == null) {
            switch (type) {
                case TYPE_ORDER_BASE:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_offer_order_base_info, parent, false);
                    break;
                case TYPE_SUB_ORDER_INFO:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sub_order, parent, false);
                    break;
                default:
                    break;
            }
        }

        switch (type) {
            case TYPE_ORDER_BASE:
                // Order matters: findViews points the shared fields at this row's views, and
                // initData and intListener then use those fields, so they must run right after it.
                findViews(position, convertView);
                initData(position, convertView);
                intListener(position);
                break;
            case TYPE_SUB_ORDER_INFO:
                produce_item_contain = (LinearLayout) convertView.findViewById(R.id.produce_item_contain);
                break;
            default:
                break;
        }

        return convertView;
    }

    public interface ItemCheckListener {
        void onItemCheck(int position, boolean isChecked);
    }

    private void findViews(final int position, View convertView) {
        title_rl = (RelativeLayout) ViewHolderUtil.get(convertView, R.id.title_rl);
        split_line = (View) ViewHolderUtil.get(convertView, R.id.split_line);
        userName = (TextView) ViewHolderUtil.get(convertView, R.id.userName);
        btn1 = (TextView) ViewHolderUtil.get(convertView, R.id.btn1);    //修改
        btn2 = (TextView) ViewHolderUtil.get(convertView, R.id.btn2);    //取消
        btn3 = (TextView) ViewHolderUtil.get(convertView, R.id.btn3);    //支付
        btn4 = (TextView) ViewHolderUtil.get(convertView, R.id.btn4);    //报价单
        deliveryAddress = (TextView) ViewHolderUtil.get(convertView, R.id.deliveryAddress);
        deliveryTime = (TextView) ViewHolderUtil.get(convertView, R.id.deliveryTime);     //送货时间
        createdTime = (TextView) ViewHolderUtil.get(convertView, R.id.createdTime);      //下单时间
        orderNeedPayAmount = (TextView) ViewHolderUtil.get(convertView, R.id.orderNeedPayAmount);   //需支付款
        orderStateName = (TextView) ViewHolderUtil.get(convertView, R.id.orderStateName);    //订单状态
        subOrderView = ((RelativeLayout) ViewHolderUtil.get(convertView, R.id.subOrderView));  //点击 查看详细信息
    }


    //XlistView  data部分
    protected void initData(int position, View convertView) {
        SalesOrder curOrder = (SalesOrder) QuotationOrderListAdapter.this.getItem(position);

        // The previous row decides whether this row starts a new cart group.
        SalesOrder preOrder = null;
        if (position > 0) {
            preOrder = (SalesOrder) QuotationOrderListAdapter.this.getItem(position - 1);
        }

        // These flags come from setBtn123, which computes them only for the first sales order of
        // each order.
        if (curOrder.canPay) {
            btn3.setVisibility(View.VISIBLE);
        } else {
            btn3.setVisibility(View.GONE);
        }

        if (curOrder.canCancel) {
            btn2.setVisibility(View.VISIBLE);
        } else {
            btn2.setVisibility(View.GONE);
        }

        if (curOrder.canModify) {
            btn1.setVisibility(View.VISIBLE);
        } else {
            btn1.setVisibility(View.GONE);
        }

        // Example: for rows with cart numbers A, A, B, row 0 shows the title without a split line,
        // row 1 hides both, and row 2 shows the title and the split line.
        if (preOrder != null) {
            if (preOrder.cartNumber.equals(curOrder.cartNumber)) {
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

        userName.setText(curOrder.userName);
        // Joins the city, area and street address with single spaces.
        deliveryAddress.setText(String.format("%s %s %s", curOrder.deliveryCityName, curOrder.deliveryAreaName, curOrder.deliveryAddress));

        // The text is the full start value, a dash, then the last 8 characters of the end value.
        // For a 19-character end that is substring(11, 19). A value shorter than 8 characters throws.
        deliveryTime.setText(curOrder.deliveryTimeStart + "-"
                + curOrder.deliveryTimeEnd.substring(curOrder.deliveryTimeEnd.length() - 8, curOrder.deliveryTimeEnd.length()));
        createdTime.setText(curOrder.createdTime);
        orderNeedPayAmount.setText(BigDecimalUtils.format(curOrder.orderNeedPayAmount));
        orderStateName.setText(curOrder.orderStateName);
    }

    private void intListener(final int position) {

        // Each listener looks the order up by position when it is clicked, not when it is bound.
        subOrderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SalesOrder order = (SalesOrder) QuotationOrderListAdapter.this.getItem(position);
                // Stores the single sales order, not its parent, in the controller, then opens the
                // order-info flow.
                OrderCreator.getOrderController().setCurrentSalesOrder(order);
                OrderCreator.getOrderFlow().enterOrderInfo(mContext);

            }
        });

        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SalesOrder order = (SalesOrder) QuotationOrderListAdapter.this.getItem(position);
                onCancelBtnClick(order, position);
            }
        });

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SalesOrder order = (SalesOrder) QuotationOrderListAdapter.this.getItem(position);
                onModifyBtnClick(order, position);
            }
        });

        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SalesOrder order = (SalesOrder) QuotationOrderListAdapter.this.getItem(position);
                onPayBtnClick(order, position);
            }
        });

        //报价单
        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SalesOrder order = (SalesOrder) QuotationOrderListAdapter.this.getItem(position);
                showPdfOrExcelSelector(order, position);
            }
        });
    }

    public void setItemCheckListener(ItemCheckListener listener) {
        itemCheckListener = listener;
    }

    /**
     * Expects a non-empty list, because the result is written to element 0. canPay becomes true if
     * any sales order has pay state 0 and an order state outside 1 to 4. canCancel and canModify
     * stay true only if every sales order has an empty ximuNo and order state 0 or 10. Example:
     * states 0 and 10, both without ximuNo, allow cancel and modify; adding one with state 2 turns
     * both off.
     */
    private void setBtn123(List<SalesOrder> salesOrderList) {
        //是否显示支付按钮
        //显示取消按钮
        //是否显示修改按钮
        boolean canPay = false;
        boolean canCancel = true;
        boolean canModify = true;
        for (SalesOrder salesOrder : salesOrderList) {

            if ((0 == salesOrder.orderPayState.intValue()) &&
                    (1 != salesOrder.orderState.intValue() &&
                            2 != salesOrder.orderState.intValue() &&
                            3 != salesOrder.orderState.intValue() &&
                            4 != salesOrder.orderState.intValue())) {
                canPay = true;
            }

            //已支付 和已推单 不显示
            if (StringUtils.isEmpty(salesOrder.ximuNo) &&
                    (0 == salesOrder.orderState.intValue() ||
                            10 == salesOrder.orderState.intValue())) {
            } else {
                // A single sales order that fails the condition blocks cancel for the whole order.
                canCancel = false;
            }

            if (StringUtils.isEmpty(salesOrder.ximuNo) &&
                    (0 == salesOrder.orderState.intValue() ||
                            10 == salesOrder.orderState.intValue())) {
            } else {
                canModify = false;
            }
        }
        // Only the first sales order carries the group's flags.
        salesOrderList.get(0).canCancel = canCancel;
        salesOrderList.get(0).canPay = canPay;
        salesOrderList.get(0).canModify = canModify;
    }

    private void onModifyBtnClick(SalesOrder salesOrder, int position) {
        // Modify and pay both act on the parent OrderEntity set in transferData, not on the single
        // sales order.
        OrderCreator.getOrderController().setCurrentOrderEntity(salesOrder.orderEntity);
        OrderCreator.getOrderFlow().enterOrderModify(mContext);
    }

    private void onCancelBtnClick(final SalesOrder salesOrder, final int position) {
        final CustomDialogBuilder builder = new CustomDialogBuilder(mContext, false);
        builder.text(true, "1", true);
        builder.title(R.string.whether_delete).leftBtn(R.string.cancel_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).rightBtn(R.string.sure_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                GetOrderPayPara para = new GetOrderPayPara();
                // Text typed in the dialog is sent as the reason only when it is non-empty;
                // otherwise reason is left unset on the request.
                String reason = builder.getContent();
                // The cancel request targets the whole cart by its cart number.
                para.orderNumber = salesOrder.cartNumber;
                if (!StringUtils.isEmpty(reason)) {
                    para.reason = reason;
                }
                OrderCreator.getOrderController().cancelOrder(para, new GtbAPICallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        ToastUtils.showToast("取消成功");
                        // This removes every row of the cancelled cart from the current list,
                        // then refreshes.
                        for (int i = list.size() - 1; i >= 0; i--) {
                            // Walking from the end keeps the indices of rows still to be checked
                            // stable as rows are removed.
                            if (salesOrder.cartNumber.equals(list.get(i).cartNumber)) {
                                list.remove(i);
                            }
                        }
                        notifyDataSetChanged();
                    }
                });
            }
        });
        builder.build().show();
    }

    private void onPayBtnClick(SalesOrder salesOrder, int position) {
        OrderCreator.getOrderController().setCurrentOrderEntity(salesOrder.orderEntity);
        OrderCreator.getOrderFlow().enterOrderPayInfo(mContext, true);

    }

    /**
     * Sets the parent order as current, then asks the offer controller to export the quotation for
     * this cart number. The format comes from a Dictionary suffix description.
     */
    private void onQuoteOrder(SalesOrder salesOrder, int position, String type) {
        OrderCreator.getOrderController().setCurrentOrderEntity(salesOrder.orderEntity);
        QuoteByOrderNoPara para = new QuoteByOrderNoPara();
        para.orderNo = salesOrder.cartNumber;

        OfferCreator.getOfferController().quoteExportByOrderNo(mContext, para, type);

    }

    /**
     * Builds a two-entry chooser on each call: id 1 exports Excel and id 2 exports PDF.
     */
    private void showPdfOrExcelSelector(final SalesOrder order, int position) {
        final List<KeyValueEntity> keyValueEntities = new ArrayList<KeyValueEntity>();
        KeyValueEntity excelKey = new KeyValueEntity(1, "Excel报价单");
        KeyValueEntity pdfKey = new KeyValueEntity(2, "PDF报价单");
        keyValueEntities.add(excelKey);
        keyValueEntities.add(pdfKey);
        KeyValueSelectAdapter adapter = new KeyValueSelectAdapter(mContext);
        adapter.setData(keyValueEntities);

        popSelector.show("请下载文件格式", adapter, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Here position is the index tapped in the popup and shadows the row position. The
                // entry's id, not the index, picks the format.
                KeyValueEntity tmpEntity = keyValueEntities.get(position);
                if (tmpEntity.id == 1) {
                    onQuoteOrder(order, position, Dictionary.SUFFIX_EXCEL.getDesc());
                }
                if (tmpEntity.id == 2) {
                    onQuoteOrder(order, position, Dictionary.SUFFIX_PDF.getDesc());
                }
                // The popup closes after any tap, including one that matches neither id.
                popSelector.dismiss();
            }
        });
    }

}
