/*
 * Lists the extra costs of an order as name and amount rows. transferData replaces the list and
 * refreshes it. getView then binds the two shared text fields for each row before filling them
 * from the ExtraCost at that position.
 */
package com.renralia.crm.order.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.order.model.entity.ExtraCost;
import com.renralia.hllbase.base.adapter.ViewHolderUtil;
import com.renralia.hllbase.base.utils.BigDecimalUtils;
import com.renralia.hllbase.base.utils.ViewTextUtils;

import java.util.List;

public class OrderMoneyListAdapter extends BaseAdapter {
    private Context mContext;

    private TextView cost_name;
    private TextView cost_value;

    private List<ExtraCost> items;

    public OrderMoneyListAdapter(Context ctx) {
        mContext = ctx;
    }


    public void transferData(List<ExtraCost> datas) {
        this.items = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.order_cost_detail, parent, false);
        }

        // findViews must run first, because initData writes through the fields it sets.
        findViews(position, convertView);
        initData(position, convertView);

        return convertView;
    }

    private void initData(int position, View convertView) {
       ExtraCost entity  = items.get(position);
       ViewTextUtils.setText(cost_name,entity.remark);
       // The amount is passed through BigDecimalUtils.format before display.
       ViewTextUtils.setText(cost_value,BigDecimalUtils.format(entity.cost));
    }

    private void findViews(int position, View convertView) {
       cost_name = ViewHolderUtil.get(convertView, R.id.cost_name);
       cost_value = ViewHolderUtil.get(convertView, R.id.cost_value);
    }
}
