/*
 * Supplies one row per sub-order, a QuoteCartModel, showing its title, product count and total
 * amount. trasforData replaces the list and asks the view to redraw. getView inflates
 * item_sub_order_commit only when there is no recycled row, then fills the three text views from
 * the model at that position.
 */
package com.renralia.crm.offer.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.offer.model.entity.QuoteCartModel;
import com.renralia.hllbase.base.adapter.ViewHolderUtil;

import java.util.List;

/**
 * 产品订单详情列表: one row for each sub-order of the order being confirmed.
 */
public class SubOrderAdapter extends BaseAdapter {

    /**
     * Kept as passed in; null until trasforData is called, which getCount reports as zero rows.
     */
    private List<QuoteCartModel> subCarts;
    protected Context mContext;

    public SubOrderAdapter(Context context) {
        this.mContext = context;
    }

    public void trasforData(List<QuoteCartModel> subCarts) {
        this.subCarts = subCarts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (subCarts == null)
            return 0;
        return subCarts.size();
    }

    @Override
    public QuoteCartModel getItem(int position) {
        return subCarts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still shows another sub-order's values, so all three texts below are
        // always set again.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_sub_order_commit, parent, false);
        }
        QuoteCartModel subCart = getItem(position);
        TextView tv_sub_order_title = ViewHolderUtil.get(view, R.id.tv_sub_order_title);
        TextView tv_sub_order_num = ViewHolderUtil.get(view, R.id.tv_sub_order_num);
        TextView tv_sub_order_money = ViewHolderUtil.get(view, R.id.tv_sub_order_money);
        tv_sub_order_title.setText(subCart.orderTitle);
        // Example: cartTotalProductNum 3 gives "共计3件商品"; %s prints whatever the field's toString
        // gives, and "null" for a null value.
        tv_sub_order_num.setText(String.format("共计%s件商品", subCart.cartTotalProductNum));
        // Example: cartMoney 120.5 gives "合计：120.5"; the value is printed as it stands, with no
        // added currency sign or rounding.
        tv_sub_order_money.setText(String.format("合计：%s", subCart.cartMoney));
        return view;
    }
}
