/*
 * Shows payment detail rows, each with an OrderPayDetail's name and cost from order_cost_detail.
 * transferData replaces the list and refreshes it. getView inflates a row only when none is
 * recycled, then runs findViews to store the two text views in fields and initData to write the
 * item's values into them.
 */
package com.renralia.crm.order.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.order.model.entity.OrderPayDetail;
import com.renralia.hllbase.base.adapter.ViewHolderUtil;
import com.renralia.hllbase.base.utils.ViewTextUtils;

import java.util.List;

public class OrderCostListAdapter extends BaseAdapter {

    private List<OrderPayDetail> items;

    private Context mContext;
    private TextView cost_name;
    private TextView cost_value;

    public OrderCostListAdapter(Context context) {
        this.mContext = context;

    }

    /**
     * A null list leaves zero rows, because getCount checks for null.
     */
    public void transferData(List<OrderPayDetail> datas) {

        this.items = datas;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Has no null check. It is only valid for positions below getCount while items is set.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.order_cost_detail, parent,
                    false);
        }
        // The order matters because initData writes into the fields that findViews has just
        // pointed at this row.
        findViews(position, convertView);
        initData(position, convertView);
        return convertView;
    }

    private void initData(int position, View convertView) {
        final OrderPayDetail item = items.get(position);
        ViewTextUtils.setText(cost_name, item.name);
        ViewTextUtils.setText(cost_value, item.cost);

    }

    private void findViews(final int position, View convertView) {
        cost_name = (TextView) ViewHolderUtil.get(convertView, R.id.cost_name);
        cost_value = (TextView) ViewHolderUtil.get(convertView, R.id.cost_value);

    }


}
