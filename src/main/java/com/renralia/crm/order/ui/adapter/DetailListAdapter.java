/*
 * Renders an order's line items with a header row before them and a cost-summary row after them,
 * all from the single layout view_order_detail_list_item. initData shows or hides the title,
 * content and bottom sections according to the position. getCount adds two to the list size and
 * getItem shifts positions down by one to skip the header. The bottom row nests an
 * OrderMoneyListAdapter fed from the controller's current sales order, so that order must already
 * be set when the list is drawn.
 */
package com.renralia.crm.order.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.order.OrderCreator;
import com.renralia.crm.order.model.entity.OrderDetailEntity;
import com.renralia.gtb.customui.NoScrollListView;
import com.renralia.hllbase.base.utils.BigDecimalUtils;

import java.util.List;

public class DetailListAdapter extends BaseAdapter {

    public Context mContext;
    private ItemCheckListener itemCheckListener;
    private TextView skuName;
    private TextView spec;
    private TextView colorName;
    private TextView realPrice;
    private TextView buyNum;
    private List<OrderDetailEntity> entities;
    private NoScrollListView ll_bottom;
    private View ll_bottom_split;
    private LinearLayout ll_content;
    private LinearLayout ll_title;

    /**
     * A null list leaves no rows; the list is refreshed either way.
     */
    public void transferData(List<OrderDetailEntity> dates) {
        this.entities = dates;
        notifyDataSetChanged();
    }


    public DetailListAdapter(Context context) {
        this.mContext = context;

    }


    @Override
    public OrderDetailEntity getItem(int position) {
        // Position 0 is the header, so position p maps to list index p-1. For example, position 1
        // reads entities.get(0). Returns null while there is no list.
        return entities == null ? null : entities.get(position -1);
    }

    @Override
    public int getCount() {

        // Three items give five rows: 0 is the header, 1 to 3 are the items and 4 is the footer. A
        // null list gives zero rows, so neither the header nor the footer is drawn.
        return entities == null ? 0 : entities.size() + 2;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_order_detail_list_item, parent, false);
        }

        findViews(position, convertView);
        initData(position, convertView);
        intListener(position);

        return convertView;
    }

    private void findViews(final int position, View convertView) {
        ll_title = (LinearLayout) convertView.findViewById(R.id.ll_title);
        ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);
        ll_bottom = (NoScrollListView) convertView.findViewById(R.id.ll_bottom);
        ll_bottom_split = convertView.findViewById(R.id.ll_bottom_split);
        skuName = (TextView) convertView.findViewById(R.id.skuName);
        spec = (TextView) convertView.findViewById(R.id.spec);
        colorName = (TextView) convertView.findViewById(R.id.color);
        realPrice = (TextView) convertView.findViewById(R.id.realPrice);
        buyNum = (TextView) convertView.findViewById(R.id.buyNum);
    }

    protected void initData(int position, View convertView) {
        OrderMoneyListAdapter adapter;
        // Every branch sets all four sections, because a recycled view may still show the sections
        // of another row type.
        if (position == 0) {
            ll_title.setVisibility(View.VISIBLE);
            ll_content.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.GONE);
            ll_bottom_split.setVisibility(View.GONE);
        } else if (position == (entities == null ? 1 : entities.size() + 1)) {
            ll_title.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.VISIBLE);
            ll_bottom_split.setVisibility(View.VISIBLE);
            ll_content.setVisibility(View.GONE);
        } else {
            ll_title.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.GONE);
            ll_bottom_split.setVisibility(View.GONE);
            ll_content.setVisibility(View.VISIBLE);



        }

        // The header only needs the visibility set above, so it returns without binding any data.
        if (position == 0) {
            return;
        } else if (position == (entities == null ? 1 : entities.size() + 1)) {
            // A fresh money adapter is created and attached each time the footer row binds.
            adapter = new OrderMoneyListAdapter(mContext);
            ll_bottom.setAdapter(adapter);
            // Needs getCurrentSalesOrder to return an order here. Its extraCostList becomes the
            // nested list's rows.
            adapter.transferData(OrderCreator.getOrderController().getCurrentSalesOrder().extraCostList);
        } else {
            OrderDetailEntity item = getItem(position);
            skuName.setText(item.skuName);
            // A null color shows a fixed "none" word. spec has no such guard, so String.format
            // prints a null spec as "null".
            colorName.setText(String.format("颜色：%s", item.color==null?"无":item.color));
            spec.setText(String.format("规格：%s", item.spec));
            realPrice.setText(BigDecimalUtils.formatRMB(item.realPrice));
            buyNum.setText(String.valueOf(item.buyNum));


        }

    }

    private void intListener(final int position) {

    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    public void setItemCheckListener(ItemCheckListener itemCheckListener) {
        this.itemCheckListener = itemCheckListener;
    }
    public interface ItemCheckListener {
        void onItemCheck(int position, boolean check);
    }


}
