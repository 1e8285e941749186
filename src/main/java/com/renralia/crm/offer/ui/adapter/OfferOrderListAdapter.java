/*
 * Shows a merchant's sales orders as a flat list grouped by cart, with per-cart action buttons for
 * modify, cancel, pay and quote export. transferData flattens each OrderEntity's salesOrderList
 * into entities and links each row back to its parent. setBtn123 derives the cart's button flags
 * and stores them on the cart's first sales order. findViews puts a row's subviews into shared
 * fields, and initData and intListener then act on those fields. The click handlers set the
 * current order on the controller from OrderCreator and either open an order flow screen, call
 * cancelOrder, or send a local broadcast for an Excel or PDF download.
 */
package com.renralia.crm.offer.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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

/**
 * 我的订单
 */
public class OfferOrderListAdapter extends XListViewAdapter<OrderEntity> {
    private ItemCheckListener itemCheckListener;
    /**
     * Row views held in fields rather than per row, so findViews must have run on the same row
     * before initData or intListener use them.
     */
    private TextView userName;
    private TextView btn4;//按钮4
    private TextView btn3;//按钮3
    private TextView btn2;//按钮2
    private TextView btn1;//按钮1
    private TextView deliveryAddress;//地址
    private TextView deliveryTime;//交货时间
    private TextView createdTime;//创建时间
    private TextView orderNeedPayAmount;//订单总价
    private TextView orderStateName;//状态
    private RelativeLayout subOrderView;
    private View split_line;
    private RelativeLayout title_rl;

    public void transferDataOnModify(OrderEntity orderEntities) {

    }

    /**
     * Example: carts with 2 and 1 sales orders give 3 rows, and rows 0 and 2 carry the computed
     * flags. A null list leaves entities empty but still refreshes the list.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void transferData(List<OrderEntity> orderEntities) {
        entities = new ArrayList<SalesOrder>();
        if (orderEntities == null) {
            notifyDataSetChanged();
            return;
        }
        for (OrderEntity orderEntity : orderEntities) {
            // Flags come from every sales order of the cart, but setBtn123 writes them only to its
            // first one; an empty salesOrderList throws at get(0).
            setBtn123(orderEntity.salesOrderList);
            for (SalesOrder salesOrder : orderEntity.salesOrderList) {
                // The back link lets modify, pay and export set the whole cart as current rather
                // than one sales order.
                salesOrder.orderEntity = orderEntity;
                entities.add(salesOrder);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Flattened rows, kept in cart order so rows of one cart stay next to each other; cancel
     * removes rows from this list.
     */
    private List<SalesOrder> entities;
    public Context mContext;

    public OfferOrderListAdapter(Context context) {
        this.mContext = context;
        // One popup per adapter, reused by every export prompt.
        popSelector = new PopupSelectWindow(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup group) {
        View view = convertView;
        // A recycled row is reused as is; otherwise the row layout is inflated without attaching
        // it to the parent.
        if (view == null) {
            final LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            view = layoutInflater.inflate(R.layout.view_offer_order_list_item, group, false);
        }
        return view;
    }

    @Override
    public int getCount() {
        return 10;
    }

    @Override
    public SalesOrder getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * ViewHolderUtil.get looks each subview up on convertView, and the results overwrite the
     * shared fields.
     */
    private void findViews(int position, View convertView) {
        title_rl = ViewHolderUtil.get(convertView, R.id.title_rl);
        split_line = ViewHolderUtil.get(convertView, R.id.split_line);
        userName = ViewHolderUtil.get(convertView, R.id.userName);
        btn1 = ViewHolderUtil.get(convertView, R.id.btn1);//修改
        btn2 = ViewHolderUtil.get(convertView, R.id.btn2);//删除
        btn3 = ViewHolderUtil.get(convertView, R.id.btn3);//去支付
        btn4 = ViewHolderUtil.get(convertView, R.id.btn4);//报价单
        deliveryAddress = ViewHolderUtil.get(convertView, R.id.deliveryAddress);
        deliveryTime = ViewHolderUtil.get(convertView, R.id.deliveryTime);//10:00:00-18:00:00
        createdTime = ViewHolderUtil.get(convertView, R.id.createdTime);//创建时间
        orderNeedPayAmount = ViewHolderUtil.get(convertView, R.id.orderNeedPayAmount);//訂單金額合计
        orderStateName = ViewHolderUtil.get(convertView, R.id.orderStateName);//支付狀態
        subOrderView = ViewHolderUtil.get(convertView, R.id.subOrderView);
    }

    /**
     * Only the first row of each cart has its can* flags assigned by setBtn123, so its buttons
     * reflect the whole cart.
     */
    protected void initData(final int position, View convertView) {
        SalesOrder entity = getItem(position);
        SalesOrder preEntity = null;
        if (position > 0) {
            preEntity = getItem(position - 1);
        }
        if (entity.canPay) {
            btn3.setVisibility(View.VISIBLE);
        } else {
            btn3.setVisibility(View.GONE);
        }
        if (entity.canCancel) {
            btn2.setVisibility(View.VISIBLE);
        } else {
            btn2.setVisibility(View.GONE);
        }
        if (entity.canModify) {
            btn1.setVisibility(View.VISIBLE);
        } else {
            btn1.setVisibility(View.GONE);
        }
        // The cart header shows only where the cart number changes, and the split line only
        // between carts. Example: cart numbers A, A, B give row 0 a header with no line, row 1
        // neither, and row 2 both.
        if (preEntity != null) {
            // Needs a non-null cartNumber on the previous row.
            if (preEntity.cartNumber.equals(entity.cartNumber)) {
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
        userName.setText(entity.userName);
        // City, area and address are joined by single spaces; a null part prints as "null".
        deliveryAddress.setText(String.format("%s %s %s", entity.deliveryCityName, entity.deliveryAreaName, entity.deliveryAddress));
        // deliveryTimeEnd must have at least 8 characters, or substring throws. Its last 8
        // characters are appended after a dash. An end ending in "18:00:00" shows as the full
        // start, "-", "18:00:00".
        deliveryTime.setText(entity.deliveryTimeStart + "-"
                + entity.deliveryTimeEnd.substring(
                entity.deliveryTimeEnd.length() - 8, entity.deliveryTimeEnd.length()));
        createdTime.setText(entity.createdTime);
        orderNeedPayAmount.setText(BigDecimalUtils.format(entity.orderNeedPayAmount));
        orderStateName.setText(entity.orderStateName);
    }

    /**
     * Each handler calls getItem(position) at click time, so it acts on whatever row holds that
     * index when clicked.
     */
    private void intListener(final int position) {
        subOrderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SalesOrder entity = getItem(position);
                // The sales order is set as current before enterOrderInfo, so the info screen
                // opens on that sales order.
                OrderCreator.getOrderController().setCurrentSalesOrder(entity);
                OrderCreator.getOrderFlow().enterOrderInfo(mContext);
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final SalesOrder orderEntity = getItem(position);
                onCancelBtnClick(orderEntity, position);
            }
        });
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final SalesOrder orderEntity = getItem(position);
                onModifyBtnClick(orderEntity, position);
            }
        });
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final SalesOrder orderEntity = getItem(position);
                onPayBtnClick(orderEntity, position);
            }
        });
        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final SalesOrder orderEntity = getItem(position);
                showPdfOrExcelSelector(orderEntity, position);
            }
        });
    }

    public void setItemCheckListener(ItemCheckListener itemCheckListener) {
        this.itemCheckListener = itemCheckListener;
    }


    public interface ItemCheckListener {
        void onItemCheck(int mCheckedPosition, boolean check);
    }

    /**
     * Cancel and modify stay true only if every sales order passes; pay becomes true if any one
     * passes.
     */
    private void setBtn123(List<SalesOrder> entities) {
        boolean b2 = true;
        boolean b3 = false;
        boolean toModify = true;
        for (SalesOrder entity : entities) {
            // Pay needs an unpaid sales order (orderPayState 0) whose orderState is not 1, 2, 3 or
            // 4. Example: payState 0 with state 5 enables pay, but payState 0 with state 2 does
            // not.
            if (entity.orderPayState == 0 && 1 != entity.orderState && 2 != entity.orderState && 3 != entity.orderState
                    && 4 != entity.orderState) {//去支付
                b3 = true;
            }
            // Any entry with a non-empty ximuNo, or with a state other than 0 or 10, clears the
            // flag. Example: states 0 and 10 with empty ximuNo keep cancel true, but adding a
            // state 5 entry clears it.
            if (StringUtils.isEmpty(entity.ximuNo) && (entity.orderState == 0 || 10 == entity.orderState)) {
            } else {
                b2 = false;
            }
            if (StringUtils.isEmpty(entity.ximuNo) && (entity.orderState == 0 || 10 == entity.orderState)) {
            } else {
                toModify = false;
            }
        }
        // Only the first entry is written, which is the row initData treats as the cart header.
        entities.get(0).canCancel = b2;
        entities.get(0).canPay = b3;
        entities.get(0).canModify = toModify;
    }

    private void onModifyBtnClick(SalesOrder orderEntity, int position) {
        // Modify works on the parent cart, not the single sales order.
        OrderCreator.getOrderController().setCurrentOrderEntity(orderEntity.orderEntity);
        OrderCreator.getOrderFlow().enterOrderModify(mContext);
    }

    private void onCancelBtnClick(final SalesOrder orderEntity, final int position) {
        CustomDialogBuilder builder = new CustomDialogBuilder(mContext, false);
        builder.text(true, "1", true);
        builder.title(R.string.whether_delete)
                .leftBtn(R.string.cancel_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .rightBtn(R.string.sure_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The cart number is sent as orderNumber, so the whole cart is cancelled.
                        // The reason is set only when the dialog text is non-empty.
                        GetOrderPayPara para = new GetOrderPayPara();
                        final String content = builder.getContent();
                        para.orderNumber = orderEntity.cartNumber;
                        if (!StringUtils.isEmpty(content)) {
                            para.reason = content;
                        }
                        OrderCreator.getOrderController().cancelOrder(para, new GtbAPICallBack<Object>() {
                            @Override
                            public void onSuccess(Object result) {
                                ToastUtils.showToast("取消成功");
                                // Removes every row of the cancelled cart.
                                for (int i = entities.size() - 1; i >= 0; i--) {
                                    // Walking from the end keeps the indexes of unvisited rows
                                    // stable during removal. Example: for A, A, B it removes index
                                    // 1 and then index 0, leaving B.
                                    if (orderEntity.cartNumber.equals(entities.get(i).cartNumber)) {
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

    private void onPayBtnClick(final SalesOrder orderEntity, int position) {
        // Payment starts from the parent cart, as modify does.
        OrderCreator.getOrderController().setCurrentOrderEntity(orderEntity.orderEntity);
        OrderCreator.getOrderFlow().enterOrderPayInfo(mContext, true);
    }

    /**
     * 报价单
     *
     * @param orderEntity
     * @param position
     * @param class1
     */
    private void onQuoteOrder(SalesOrder orderEntity, int position, String class1) {
        OrderCreator.getOrderController().setCurrentOrderEntity(orderEntity.orderEntity);
        // The quote is requested by cart number, and class1 is passed through unchanged to
        // quoteExportByOrderNo.
        QuoteByOrderNoPara para = new QuoteByOrderNoPara();
        para.orderNo = orderEntity.cartNumber;
        OfferCreator.getOfferController().quoteExportByOrderNo(mContext, para, class1);
    }

    private PopupSelectWindow popSelector;

    /**
     * Offers two choices, id 1 for Excel and id 2 for PDF, to pick the download format.
     */
    private void showPdfOrExcelSelector(final SalesOrder salesOrder, int position) {
        final List<KeyValueEntity> keyValueEntities = new ArrayList<KeyValueEntity>();
        final KeyValueEntity keyValueEntity = new KeyValueEntity(1, "Excel报价单");
        final KeyValueEntity keyValueEntity2 = new KeyValueEntity(2, "PDF报价单");
        keyValueEntities.add(keyValueEntity);
        keyValueEntities.add(keyValueEntity2);
        KeyValueSelectAdapter storeInfoSelectAdapter = new KeyValueSelectAdapter(mContext);
        storeInfoSelectAdapter.setData(keyValueEntities);

        popSelector.show("请下载文件格式", storeInfoSelectAdapter, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
                // position2 indexes keyValueEntities directly, which works because the same list
                // was given to the popup's adapter in the same order.
                KeyValueEntity keyValueEntity = keyValueEntities.get(position2);
                if (keyValueEntity.id == 1) {
                    // The row's cart is made current just before the broadcast is sent.
                    OrderCreator.getOrderController().setCurrentOrderEntity(salesOrder.orderEntity);
                    LocalBroadcasts.sendLocalBroadcast("downLoad_crm_xls");//下载
                }
                if (keyValueEntity.id == 2) {//pdf
                    OrderCreator.getOrderController().setCurrentOrderEntity(salesOrder.orderEntity);
                    LocalBroadcasts.sendLocalBroadcast("downLoad_crm_pdf");//下载
                }
                // The popup closes after every pick.
                popSelector.dismiss();
            }
        });

    }
}
