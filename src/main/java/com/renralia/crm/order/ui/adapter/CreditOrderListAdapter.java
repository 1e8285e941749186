/*
 * Turns a list of credit sales orders into rows built from view_credit_order_list_item. For each
 * row, getView inflates a view only when no recycled one is passed in. It then calls findViews to
 * store that row's widgets in adapter fields, initData to fill them from the order at that
 * position, and intListener to make the row's sub-order area open the order info screen. All rows
 * share those widget fields, so each getView must run the three calls in that order. updataList
 * swaps the backing list, and a null list gives zero rows.
 */
package com.renralia.crm.order.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renralia.crm.R;
import com.renralia.crm.order.OrderCreator;
import com.renralia.crm.order.model.entity.CreditSalesOrder;
import com.renralia.crm.order.model.entity.OrderEntity;
import com.renralia.crm.order.model.entity.SalesOrder;
import com.renralia.crm.view.xlistview.XListViewAdapter;
import com.renralia.gtb.customui.PopupSelectWindow;
import com.renralia.hllbase.base.adapter.ViewHolderUtil;
import com.renralia.hllbase.base.utils.BigDecimalUtils;

import java.util.List;

public class CreditOrderListAdapter extends XListViewAdapter<OrderEntity> {

    public Context mContext;
    private ItemCheckListener itemCheckListener;
    private TextView createdTime;
    private TextView orderStateName;
    private TextView orderNeedPayAmount;
    private TextView deliveryTime;
    private TextView deliveryAddress;
    private TextView order_from_salemans;
    private RelativeLayout subOrderView;
    private PopupSelectWindow popSelector;
    private boolean isAscend = true;
    private List<CreditSalesOrder> entities;

    /**
     * A null argument clears the list so that getCount reports zero. Both paths call
     * notifyDataSetChanged so the list view redraws.
     */
    public void updataList(List<CreditSalesOrder> entities) {
        if (entities == null) {
            this.entities = null;
            notifyDataSetChanged();
            return;
        }
        this.entities = entities;
        notifyDataSetChanged();
    }

    public CreditOrderListAdapter(Context context) {
       this.mContext=context;
        popSelector =new PopupSelectWindow(context);


    }


    @Override
    public CreditSalesOrder getItem(int position) {
        // Has no null check on entities. getCount returns zero for a null list, so the list view
        // asks for no rows in that state.
        return entities.get(position);
    }

    @Override
    public int getCount() {
        // Backs the zero-rows rule for a null list that updataList relies on.
        return entities == null ? 0 : entities.size();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_credit_order_list_item, parent, false);
        }
        // findViews must run first because initData and intListener write through the fields it
        // sets. Those fields point at this row's widgets only until the next getView call.
        findViews(position, convertView);
        initData(position, convertView);
        intListener(position);
        return convertView;
    }

    /**
     * ViewHolderUtil.get is asked for each widget of the given row view on every bind. The
     * position argument is not used here.
     */
    private void findViews(final int position, View convertView) {
        deliveryAddress = (TextView) ViewHolderUtil.get(convertView, R.id.deliveryAddress);
        deliveryTime = (TextView) ViewHolderUtil.get(convertView, R.id.deliveryTime);
        createdTime = (TextView) ViewHolderUtil.get(convertView, R.id.createdTime);
        orderNeedPayAmount = (TextView) ViewHolderUtil.get(convertView, R.id.orderNeedPayAmount);
        orderStateName = (TextView) ViewHolderUtil.get(convertView, R.id.orderStateName);
        subOrderView = (RelativeLayout) ViewHolderUtil.get(convertView, R.id.subOrderView);
        order_from_salemans= (TextView) ViewHolderUtil.get(convertView, R.id.order_from_salemans);
    }

    protected void initData(int position, View convertView) {
        final CreditSalesOrder item = getItem(position);
        // A missing salesman name shows a fixed placeholder label instead.
        order_from_salemans.setText(item.salesManName==null? "未知":item.salesManName);
        // City, area and street are joined with single spaces, for example "CityA AreaB No.5".
        deliveryAddress.setText(String.format("%s %s %s"
                , item.deliveryCityName
                , item.deliveryAreaName
                , item.deliveryAddress));
        // Shows the full start value, a dash, then the end value's last 8 characters (its time).
        // The end value must be non-null and at least 8 characters long.
        deliveryTime.setText(item.deliveryTimeStart+"-"+item.deliveryTimeEnd.substring(item.deliveryTimeEnd.length()-8,item.deliveryTimeEnd.length()));
        createdTime.setText(item.createdTime);
        // The amount still owed is formatted through BigDecimalUtils.format.
        orderNeedPayAmount.setText(BigDecimalUtils.format(item.needPayAmount));
        // A null or zero isRemoveAccount counts as not written off by finance and gets that
        // suffix. Any other value, such as 1, gets the written-off suffix.
        if (item.isRemoveAccount==null|| item.isRemoveAccount==0){
            orderStateName.setText(item.orderStateName+"(未财务销帐)");
        }else {
            orderStateName.setText(item.orderStateName+"(已财务销帐)");
        }

    }

    /**
     * Each bind sets a new listener that captures this position. The new listener replaces the one
     * a recycled view carried from an earlier row.
     */
    private void intListener(final int position) {
        subOrderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreditSalesOrder item=getItem(position);
                // The row's data is copied, since the order info page draws the current order
                // before its own load answers, and its id is taken as the order id. This replaces
                // the controller's current order before the order info screen opens.
                SalesOrder salesOrder=new Gson().fromJson(new Gson().toJson(item), SalesOrder.class);
                salesOrder.orderId=item.id;
                OrderCreator.getOrderController().setCurrentSalesOrder(salesOrder);
                OrderCreator.getOrderFlow().enterOrderInfo(mContext);
            }
        });
    }


    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever the list changes.
        return position;
    }


    public void setItemCheckListener(ItemCheckListener itemCheckListener) {
        this.itemCheckListener = itemCheckListener;
    }


    public interface ItemCheckListener {
        void onItemCheck(int position, boolean check);
    }
}
