/*
 * Shows a list of orders in which each row is one sales order, grouped by the shared cart number
 * of its parent order entity. transferData and the background sort both flatten every
 * OrderEntity's salesOrderList into one row list, link each row back to its parent, and work out
 * the group's cancel, pay and modify flags before the list refreshes. For each row, getView binds
 * the shared view fields, then fills them, then attaches click handlers, and it must run in that
 * order. Row buttons hand the chosen order to the order controller and flow, or start a cancel
 * dialog and a quote-format popup.
 */
package com.renralia.crm.order.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.Html;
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
import com.renralia.crm.session.common.UserEntityKeeper;
import com.renralia.crm.view.xlistview.XListViewAdapter;
import com.renralia.gtb.customui.PopupSelectWindow;
import com.renralia.gtb.customui.dialog.CustomDialogBuilder;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.hllbase.base.LocalBroadcasts;
import com.renralia.hllbase.base.adapter.ViewHolderUtil;
import com.renralia.hllbase.base.api.BaseParam;
import com.renralia.hllbase.base.utils.BigDecimalUtils;
import com.renralia.hllbase.base.utils.DateUtils;
import com.renralia.hllbase.base.utils.StringUtils;
import com.renralia.hllbase.base.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OrderListAdapter extends XListViewAdapter<OrderEntity> {
    public Context mContext;
    /**
     * Flattened rows read by getCount and getItem; rebuilt from sourceDatas whenever data arrives
     * or the sort completes.
     */
    private List<SalesOrder> entities;
    /**
     * Grouped orders as received; the sort reorders this list in place and the rows are then
     * rebuilt from it.
     */
    private List<OrderEntity> sourceDatas;


    /**
     * The view fields below are reassigned on each getView call, so they always point at the row
     * being bound at that moment; click handlers do not rely on them afterwards.
     */
    private LinearLayout title_rl;
    private TextView orderNeedPayAmount;
    private RelativeLayout subOrderView;

    private TextView createdTime;
    private TextView userName;
    private TextView deliveryTime;
    private TextView deliveryAddress;
    private TextView orderStateName;
    private TextView order_from_salemans;//代下单


    private TextView btn1;//修改
    private TextView btn2;//取消
    private TextView btn3;//支付
    private TextView btn4;//报价单
    private TextView tv_repayment; //还款时间
    private LinearLayout ll_repayment; //还款时间
    private View split_line;
    private TextView payment_title;//欠款标题


    private boolean isAscend = true;
    private PopupSelectWindow popSelector;

    public OrderListAdapter(Context context) {
        mContext = context;
        popSelector = new PopupSelectWindow(mContext);
    }


    /**
     * Fills the row at position from its SalesOrder. It reads views that findViews must have bound
     * just before.
     */
    protected void initData(int position, View convertView) {
        SalesOrder entity = getItem(position);
        SalesOrder lastEntity = null;

        // The three button flags are set by setBtn123 on a group's first sales order only, so the
        // buttons follow whatever the other rows hold in those fields.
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

        // Compares with the previous row to draw group headers: rows with cart numbers A, A, B
        // show headers on rows 0 and 2, and the split line only above row 2, never above row 0.
        if (position > 0) {
            lastEntity = getItem(position - 1);
        }

        if (lastEntity != null) {
            if (lastEntity.cartNumber.equals(entity.cartNumber)) {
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

        order_from_salemans.setText(entity.salesManName == null ? "未知" : entity
                .salesManName);

        String userLevel = entity.orderEntity.userGrade == null ? "非会员" : entity.orderEntity.userGrade;
        userName.setText(entity.userName + "(" + userLevel + ")");

        String address = String.format("%s %s %s", entity.deliveryCityName, entity.deliveryAreaName, entity
                .deliveryAddress);
        deliveryAddress.setText(address);
        // Keeps only the trailing eight characters of the end time, so deliveryTimeEnd must be at
        // least eight characters long.
        deliveryTime.setText(entity.deliveryTimeStart + "-" + entity.deliveryTimeEnd.substring(entity.deliveryTimeEnd
                .length() - 8, entity.deliveryTimeEnd.length()));
        createdTime.setText(entity.createdTime);
        orderNeedPayAmount.setText(BigDecimalUtils.format(entity.orderNeedPayAmount));

        UserEntityKeeper.readAccessToken();
        String state = entity.orderStateName + "(" + entity.orderPayStateName + ")";
        orderStateName.setText(state);

        // Credit info appears only for an unpaid order (pay state 0) whose order state is 13 or
        // higher and whose payment period is non-empty; otherwise the whole block is hidden.
        if (entity.orderPayState == 0 && entity.orderState >= 13 && !StringUtils.isEmpty(entity.paymentPeriod)) {
            ll_repayment.setVisibility(View.VISIBLE);
            // Colored HTML spans put the credit term, days owed and days overdue in red between
            // grey labels.
            String finalTitle = "<font color=\"#333333\">授信期限: </font><font color=\"#ffff5b5d\">" + entity
                    .creditTotalDay + "</font><font color=\"#333333\">天" +
                    "  欠款天数:</font><font color=\"#ffff5b5d\">" + entity.paymentPeriod + "</font><font color=\"#333333\">" +
                    "天 欠款超期:</font><font color=\"#ffff5b5d\">" + entity.exceedDay + "</font><font color=\"#333333\"" +
                    ">天</font>";

            payment_title.setText(Html.fromHtml(finalTitle));

            String finalText = "<font color=\"#333333\">授信使用时间: </font><font color=\"#ffff5b5d\">" + entity.sendTime + "</font>";
            tv_repayment.setText(Html.fromHtml(finalText));

        } else {
            ll_repayment.setVisibility(View.GONE);
        }

    }

    /**
     * Attaches click handlers for the row. Each handler captures position and looks the order up
     * again at click time, so it acts on whatever row occupies that index when clicked.
     */
    private void intListener(final int position) {
        subOrderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SalesOrder entity = getItem(position);
                // The order is stored in the controller before entering the detail screen, so that
                // screen can read it there.
                OrderCreator.getOrderController().setCurrentSalesOrder(entity);
                OrderCreator.getOrderController().setOrderNumber(entity.orderNumber);
                OrderCreator.getOrderFlow().enterOrderInfo(mContext);

            }
        });

        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SalesOrder entity = getItem(position);
                onCancelBtnClick(entity, position);
            }
        });

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SalesOrder entity = getItem(position);
                onModifyBtnClick(entity, position);
            }
        });

        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SalesOrder entity = getItem(position);
                onPayBtnClick(entity, position);
            }
        });

        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SalesOrder entity = getItem(position);
                showPdfOrExcelSelector(entity, position);
            }
        });
    }

    private ItemCheckListener itemCheckListener;

    public void setItemCheckListener(ItemCheckListener itemCheckListener) {
        this.itemCheckListener = itemCheckListener;
    }

    /**
     * Flattens each OrderEntity into its sales orders, sets the back-reference to the parent, and
     * computes the group's button flags before refreshing. Each entity's salesOrderList must be
     * non-null.
     */
    @Override
    public void transferData(List<OrderEntity> datas) {
        sourceDatas = datas;
        if (datas == null) {
            notifyDataSetChanged();
            return;
        }
        entities = new ArrayList<>();
        for (OrderEntity entity : sourceDatas) {
            setBtn123(entity.salesOrderList);
            for (SalesOrder salesOrder : entity.salesOrderList) {
                salesOrder.orderEntity = entity;
                entities.add(salesOrder);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Aggregates across all sub-orders of one group and writes the result onto its first element,
     * so the list must be non-empty. Pay is enabled if any sub-order is unpaid and not in states 1
     * to 4; for example, states 2 and 5, both unpaid, give canPay true. Cancel and modify are
     * disabled if any sub-order has a non-empty ximuNo or a state other than 0 or 10.
     */
    private void setBtn123(List<SalesOrder> salesOrderList) {
        boolean canCancel = true;
        boolean canPay = false;
        boolean canModify = true;

        for (SalesOrder salesOrder : salesOrderList) {
            if (salesOrder.orderPayState == 0 && 1 != salesOrder.orderState && 2 != salesOrder.orderState && 3 !=
                    salesOrder.orderState
                    && 4 != salesOrder.orderState) {
                canPay = true;
            }

            if (!StringUtils.isEmpty(salesOrder.ximuNo) || (salesOrder.orderState != 0 && 10 != salesOrder.orderState)) {
                canCancel = false;
            }

            if (!StringUtils.isEmpty(salesOrder.ximuNo) || (salesOrder.orderState != 0 && 10 != salesOrder.orderState)) {
                canModify = false;
            }
        }

        salesOrderList.get(0).canCancel = canCancel;
        salesOrderList.get(0).canPay = canPay;
        salesOrderList.get(0).canModify = canModify;
    }

    /*
    *
    * 订单修改
    * */
    private void onModifyBtnClick(SalesOrder salesOrder, int position) {
        // Modification works on the whole parent order entity, not just the clicked sales order.
        OrderCreator.getOrderController().setCurrentOrderEntity(salesOrder.orderEntity);
        OrderCreator.getOrderFlow().enterOrderModify(mContext);
    }

    /*
    *
    * 订单取消
    * */
    private void onCancelBtnClick(final SalesOrder entity, final int position) {
        final CustomDialogBuilder cDialogBuilder = new CustomDialogBuilder(mContext,
                false);
        cDialogBuilder.text(true, "1", true);
        cDialogBuilder.title(R.string.whether_delete)
                .leftBtn(R.string.cancel_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).rightBtn(R.string.sure_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                GetOrderPayPara payPara = new GetOrderPayPara();
                String cancelReason = cDialogBuilder.getContent();
                payPara.orderNumber = entity.cartNumber;
                // The reason is sent only when the user typed something; otherwise the request
                // leaves it unset.
                if (!StringUtils.isEmpty(cancelReason)) {
                    payPara.reason = cancelReason;
                }
                OrderCreator.getOrderController().cancelOrder(payPara, new GtbAPICallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        ToastUtils.showToast("取消成功");
                        // Removes every flattened row of the cancelled cartNumber group; sourceDatas
                        // is not changed.
                        for (int i = entities.size() - 1; i >= 0; i--) {
                            if (entity.cartNumber.equals(entities.get(i).cartNumber)) {
                                entities.remove(i);
                            }
                        }
                        notifyDataSetChanged();
                        // After the rows are removed, the progress dialog is shown and a city-info
                        // request is made with the cart number as orderNo.
                        BaseParam baseParam = new BaseParam();
                        baseParam.orderNo = entity.cartNumber;
                        SimpleProgressDialog.show(mContext);
                        OfferCreator.getOfferController().getCityInfo(baseParam, new GtbAPICallBack() {
                            @Override
                            public void onSuccess(Object o) {
                                super.onSuccess(o);
                            }

                        });
                    }
                });
            }
        });

        cDialogBuilder.build().show();
    }

    /*
  *
  * 订单支付
  * */
    private void onPayBtnClick(SalesOrder salesOrder, int position) {
        // The parent order entity is set before entering the pay screen so that screen can read it
        // from the controller.
        OrderCreator.getOrderController().setCurrentOrderEntity(salesOrder.orderEntity);
        OrderCreator.getOrderFlow().enterOrderPayInfo(mContext, true);
    }

    private void onQuoteOrder(SalesOrder salesOrder, int position, String type) {
        OrderCreator.getOrderController().setCurrentOrderEntity(salesOrder.orderEntity);
        QuoteByOrderNoPara para = new QuoteByOrderNoPara();
        para.orderNo = salesOrder.cartNumber;
        OfferCreator.getOfferController().quoteExportByOrderNo(mContext, para, type);
    }


    /**
     * Records the direction and sorts only when data has been received; with no data nothing runs.
     */
    public void changeSort(boolean isAscend) {
        this.isAscend = isAscend;
        if (sourceDatas != null) {
            new DataSort().execute(isAscend);
        }
    }


    /**
     * Sorts order groups by the createdTime of each group's first sales order, off the main
     * thread, and then rebuilds the rows on the main thread.
     */
    private class DataSort extends AsyncTask<Boolean, Void, Boolean> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected Boolean doInBackground(final Boolean... params) {
            Collections.sort(sourceDatas, new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    OrderEntity o1 = (OrderEntity) lhs;
                    OrderEntity o2 = (OrderEntity) rhs;
                    // params[0] true gives oldest first; false swaps the operands for newest
                    // first.
                    if (params[0]) {
                        return DateUtils.compareDateStr(o1.salesOrderList.get(0).createdTime, o2.salesOrderList.get(0)
                                .createdTime);
                    } else {
                        return DateUtils.compareDateStr(o2.salesOrderList.get(0).createdTime, o1.salesOrderList.get(0)
                                .createdTime);
                    }

                }
            });
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Same flattening as transferData, so the rows and button flags follow the new group
            // order.
            entities = new ArrayList<SalesOrder>();
            for (OrderEntity entity : sourceDatas) {
                setBtn123(entity.salesOrderList);
                for (SalesOrder salesOrder : entity.salesOrderList) {
                    salesOrder.orderEntity = entity;
                    entities.add(salesOrder);
                }
            }
            notifyDataSetChanged();
        }
    }


    @Override
    public SalesOrder getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when rows are removed or re-sorted.
        return position;
    }

    @Override
    public int getCount() {
        return entities != null ? entities.size() : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.view_order_list_item, parent, false);
        }

        // Binding must come before filling and listeners, because both use the shared view fields
        // that findViews reassigns.
        findViews(position, convertView);
        initData(position, convertView);
        intListener(position);

        return convertView;
    }

    private void findViews(int position, View convertView) {
        title_rl = ViewHolderUtil.get(convertView, R.id.title_rl);
        split_line = ViewHolderUtil.get(convertView, R.id.split_line);
        userName = ViewHolderUtil.get(convertView, R.id.userName);
        btn1 = ViewHolderUtil.get(convertView, R.id.btn1);
        btn2 = ViewHolderUtil.get(convertView, R.id.btn2);
        btn3 = ViewHolderUtil.get(convertView, R.id.btn3);
        btn4 = ViewHolderUtil.get(convertView, R.id.btn4);

        deliveryAddress = ViewHolderUtil.get(convertView, R.id.deliveryAddress);
        deliveryTime = ViewHolderUtil.get(convertView, R.id.deliveryTime);
        createdTime = ViewHolderUtil.get(convertView, R.id.createdTime);

        orderNeedPayAmount = ViewHolderUtil.get(convertView, R.id.orderNeedPayAmount);
        orderStateName = ViewHolderUtil.get(convertView, R.id.orderStateName);
        subOrderView = ViewHolderUtil.get(convertView, R.id.subOrderView);
        order_from_salemans = ViewHolderUtil.get(convertView, R.id.order_from_salemans);

        ll_repayment = ViewHolderUtil.get(convertView, R.id.ll_repayment);
        tv_repayment = ViewHolderUtil.get(convertView, R.id.tv_repayment);
        payment_title = ViewHolderUtil.get(convertView, R.id.payment_title);
    }

    public void transferDataOnModify(OrderEntity entity) {
    }

    /*
    * 报价单
    * */
    private void showPdfOrExcelSelector(final SalesOrder salesOrder, final int position) {

        final List<KeyValueEntity> datas = new ArrayList<>();
        KeyValueEntity entity1 = new KeyValueEntity(1, "Excel报价单");
        KeyValueEntity entity2 = new KeyValueEntity(2, "PDF报价单");
        datas.add(entity1);
        datas.add(entity2);
        final KeyValueSelectAdapter adapter = new KeyValueSelectAdapter(mContext);
        adapter.setData(datas);
        popSelector.show("请下载文件格式", adapter, new AdapterView
                .OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                KeyValueEntity entity = datas.get(position);
                if (entity.id == 1) {
                    // The order entity is stored in the controller before the broadcast is sent,
                    // so it is already in place when the broadcast goes out.
                    OrderCreator.getOrderController().setCurrentOrderEntity(salesOrder.orderEntity);
                    LocalBroadcasts.sendLocalBroadcast("downLoad_crm_xls");
                }
                if (entity.id == 2) {
                    OrderCreator.getOrderController().setCurrentOrderEntity(salesOrder.orderEntity);
                    LocalBroadcasts.sendLocalBroadcast("downLoad_crm_pdf");
                }
                popSelector.dismiss();
            }
        });
    }

    public interface ItemCheckListener {
        void onItemCheck(int index, boolean ischecked);
    }
}
