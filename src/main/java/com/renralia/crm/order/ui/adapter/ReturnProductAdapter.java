/*
 * Shows the items of a return as a list whose first row is a column header and whose other rows
 * hold one item each. Every position is offset by one: getCount adds one to the item count, and
 * getItem reads index position minus one. getView inflates the shared item layout when no recycled
 * view is given, then findViews stores the row's views in fields and initData toggles the header
 * or content section and fills the content. initData relies on the fields findViews just set, so
 * the two must run in that order.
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
import com.renralia.crm.order.model.entity.ReturnProductItem;
import com.renralia.hllbase.base.utils.BigDecimalUtils;

import java.util.List;

public class ReturnProductAdapter extends BaseAdapter {
    /* modify all items */
    public void transferData(List<ReturnProductItem> entities) {
        // A null list leaves no rows, not even the header; the list is refreshed either way.
        this.entities = entities;
        notifyDataSetChanged();
    }

    public Context mContext;
    private LinearLayout ll_title;
    private LinearLayout ll_content;
    private TextView skuName;
    private TextView spec;
    private TextView colorName;
    private TextView buyNum;
    private TextView realPrice;
    private ItemCheckListener itemCheckListener;
    private List<ReturnProductItem> entities;

    public ReturnProductAdapter(Context context) {
        super();
        mContext = context;
    }

    /* position 0 is the header row */
    @Override
    public ReturnProductItem getItem(int position) {
        // Position 1 maps to index 0; with three items, positions 1 to 3 read indices 0 to 2.
        return entities == null ? null : entities.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return (null != entities ? entities.size() + 1 : 0);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        if (rowView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            rowView = inflater.inflate(R.layout.view_return_product_detail_list_item,
                    parent, false);
        }
        findViews(position, rowView);
        initData(position, rowView);
        intListener(position);
        return rowView;

    }

    private void findViews(final int position, View rowView) {
         ll_title = (LinearLayout) rowView.findViewById(R.id.ll_title);
         ll_content = (LinearLayout) rowView.findViewById(R.id.ll_content);
         skuName = (TextView) rowView.findViewById(R.id.skuName);
         spec = (TextView) rowView.findViewById(R.id.spec);
         colorName = (TextView) rowView.findViewById(R.id.color);
         buyNum = (TextView) rowView.findViewById(R.id.buyNum);
         realPrice = (TextView) rowView.findViewById(R.id.realPrice);
    }

    protected void initData(int position, View rowView) {
        // Header and content share one layout, so each row hides the section it does not use; a
        // recycled header row reused for an item gets its content section back here.
        if (position == 0) {
            ll_title.setVisibility(View.VISIBLE);
            ll_content.setVisibility(View.GONE);
        } else if (position == (entities != null ? 1+entities.size() : 1)) {
            ll_title.setVisibility(View.GONE);
            ll_content.setVisibility(View.GONE);
        } else {
            ll_title.setVisibility(View.GONE);
            ll_content.setVisibility(View.VISIBLE);
        }
        // Stopping at the header keeps getItem from being asked for index -1.
        if(position == 0){
            return;
        }
        ReturnProductItem entity = getItem(position);
        // Name, price and returned quantity are written; the price is formatted with
        // BigDecimalUtils.formatRMB.
        skuName.setText(entity.productName);
        realPrice.setText(BigDecimalUtils.formatRMB(entity.price));
        buyNum.setText(entity.returnItemNum);
    }

    private void intListener(final int position) {
    }

    public void setItemCheckListener(ItemCheckListener listener) {
        itemCheckListener = listener;
    }

    public interface ItemCheckListener {
        void onItemCheck(int position, boolean bIsCheck);
    }


}
