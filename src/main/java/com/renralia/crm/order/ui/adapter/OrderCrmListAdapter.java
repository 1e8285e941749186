/*
 * Builds rows of credit sales orders from view_order_crm_item. Each row shows the order number,
 * the consignee and phone, the address, the creation time and two money amounts. getView does both
 * the widget lookup and the filling inline, storing the widgets in shared fields that hold only
 * the latest row's views.
 */
package com.renralia.crm.order.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.order.model.entity.CreditSalesOrder;
import com.renralia.crm.view.xlistview.XListViewAdapter;
import com.renralia.hllbase.base.adapter.ViewHolderUtil;
import com.renralia.hllbase.base.utils.BigDecimalUtils;

import java.util.List;

public class OrderCrmListAdapter extends XListViewAdapter<CreditSalesOrder> {
    public Context mContext;
    private TextView tv_orderno;
    private TextView tv_shouhuoren;
    private TextView tv_address;
    private TextView tv_date;
    private TextView tv_money;
    private List<CreditSalesOrder> entities;


    public OrderCrmListAdapter(Context context) {
        this.mContext = context;


    }

    @Override
    public void transferData(List<CreditSalesOrder> entities) {
        if (entities == null) {
            notifyDataSetChanged();
            return;
        }

        this.entities = entities;
        notifyDataSetChanged();
    }

    @Override
    public CreditSalesOrder getItem(int position) {
        // Has no null guard. getCount returns zero while no list has been set, so no rows are
        // requested then.
        return entities.get(position);
    }

    @Override
    public int getCount() {
        return entities == null ? 0 : entities.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_order_crm_item, parent, false);
        }
        tv_orderno= (TextView) ViewHolderUtil.get(convertView, R.id.tv_orderno);
        tv_shouhuoren= (TextView) ViewHolderUtil.get(convertView, R.id.tv_shouhuoren);
        tv_address= (TextView) ViewHolderUtil.get(convertView, R.id.tv_address);
        tv_date= (TextView) ViewHolderUtil.get(convertView, R.id.tv_date);
        tv_money= (TextView) ViewHolderUtil.get(convertView, R.id.tv_money);
        // Each field calls getItem again for the same position, and each call looks up the same
        // order.
        tv_orderno.setText("订单号："+getItem(position).number);
        // The consignee name and phone are separated by a run of spaces on one line.
        tv_shouhuoren.setText(getItem(position).consignee+"     "+getItem(position).consigneePhone);
        tv_address.setText(getItem(position).deliveryAddress);
        tv_date.setText("下单时间："+getItem(position).createdTime);
        // Both amounts go through formatRMB. The second label follows the first amount directly,
        // with no separator between them.
        tv_money.setText("订单金额："+ BigDecimalUtils.formatRMB(getItem(position).needPayAmount)
                +"代付金额："+BigDecimalUtils.formatRMB(getItem(position).salesmanPay));
        return convertView;
    }



    @Override
    public long getItemId(int position) {
        // Ids are plain positions and do not follow an order when the list changes.
        return position;
    }


}
