/*
 * Shows commission details for order lines in a list whose first row is always a header, even when
 * no list has been set. getCount returns one more than the entity count, or 1 for a null list, and
 * getItem maps position n to index n-1 and returns null for the header. getView inflates the
 * layout when no recycled view is given, then findViews stores the row's views in fields and
 * initData fills them, so findViews must run first.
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
import com.renralia.crm.order.model.entity.OrderDetailEntity;
import com.renralia.hllbase.base.utils.BigDecimalUtils;

import java.util.List;

/*
	佣金明细列表
			 */
public class YongYinDetailListAdapter extends BaseAdapter {
    /* modify all items */
    public void transferData(List<OrderDetailEntity> entities) {
        this.entities = entities;
        this.notifyDataSetChanged();
    }

    public Context mContext;
    private LinearLayout ll_title;
    private LinearLayout ll_content;
    private TextView skuName;
    private TextView buyNum;
    private TextView realPrice;
    private List<OrderDetailEntity> entities;

    public YongYinDetailListAdapter(Context context) {
        super();
        mContext = context;
    }

    /* position 0 is the header row */
    @Override
    public OrderDetailEntity getItem(int position) {
        // With four entities getCount is 5, and position 4 reads index 3.
        return position == 0 ? null : entities.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return (null != entities ? entities.size() + 1 : 1);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        if (rowView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            rowView = inflater.inflate(R.layout.view_yongjin_detail_list_item,
                    parent, false);
        }
        findViews(position, rowView);
        initData(position, rowView);
        return rowView;
    }

    private void findViews(final int position, View rowView) {
         ll_title = (LinearLayout) rowView.findViewById(R.id.ll_title);
         skuName = (TextView) rowView.findViewById(R.id.skuName);
         realPrice = (TextView) rowView.findViewById(R.id.realPrice);
         buyNum = (TextView) rowView.findViewById(R.id.buyNum);
        ll_content = (LinearLayout) rowView.findViewById(R.id.ll_content);
    }

    protected void initData(int position, View rowView) {
        // Header and content share one layout; each branch sets both sections, so a recycled row
        // never shows both at once.
        if(position == 0){
            ll_title.setVisibility(View.VISIBLE);
            ll_content.setVisibility(View.GONE);
        }else {
            ll_title.setVisibility(View.GONE);
            ll_content.setVisibility(View.VISIBLE);
            OrderDetailEntity entity = getItem(position);
            // Name, quantity and sku are packed into one label: skuName A, buyNum 2 and sku X1
            // give A(数量:2)(X1), and a null field prints as null.
            skuName.setText(entity.skuName+"(数量:"+entity.buyNum+")("+entity.sku+")");
            // The price column is formatted with BigDecimalUtils.formatRMB.
            realPrice.setText(BigDecimalUtils.formatRMB(entity.realPrice));
            // The buyNum view holds the commission inPrice, not a quantity. It is cleared
            // when yongJinItem is absent.
            if(null!= entity.yongJinItem){
                buyNum.setText(BigDecimalUtils.formatRMB(entity.yongJinItem.inPrice));
            } else {
                buyNum.setText("");
            }
        }
    }

}
