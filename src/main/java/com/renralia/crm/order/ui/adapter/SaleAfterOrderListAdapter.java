/*
 * Lists after-sale return orders, one row per entity, and opens a detail screen when a row is
 * tapped. transferData swaps in the list and refreshes, and getCount and getItem index that list
 * directly. getView inflates the row layout when no recycled view is given, calls findViews to
 * look up the views and write the order's numbers, amounts, deduction flag and state, then calls
 * intListener to attach a click handler. intListener reads the base_view field that findViews has
 * just set, so those two calls must keep their order; the view fields describe only the most
 * recently bound row.
 */
package com.renralia.crm.order.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.order.OrderCreator;
import com.renralia.crm.order.model.entity.SaleAfterOrderEntity;
import com.renralia.crm.view.xlistview.XListViewAdapter;
import com.renralia.hllbase.base.adapter.ViewHolderUtil;
import com.renralia.hllbase.base.utils.BigDecimalUtils;

import java.math.BigDecimal;
import java.util.List;

public class SaleAfterOrderListAdapter extends XListViewAdapter<SaleAfterOrderEntity> {
    /* modify all items */
    @Override
    public void transferData(List<SaleAfterOrderEntity> sourceDatas) {
        // The list is kept by reference; a null list gives zero rows.
        this.sourceDatas = sourceDatas;
        if (sourceDatas == null)
            notifyDataSetChanged();
        else
            notifyDataSetChanged();
    }

    /* modify single item */
    public void transferDataOnModify(SaleAfterOrderEntity sourceDatas) {

    }

    public Context mContext;
    private LinearLayout base_view;
    private TextView tv_order_no;
    private TextView tv_return_no;
    private TextView tv_return_money;
    private TextView tv_act_return_money;
    private TextView tv_is_unpay_refund;
    private TextView tv_state;
    private ItemCheckListener itemCheckListener;
    private List<SaleAfterOrderEntity> sourceDatas;

    public SaleAfterOrderListAdapter(Context context) {
        super();
        mContext = context;
    }

    @Override
    public SaleAfterOrderEntity getItem(int position) {
        // Rows are only requested below getCount, which is 0 while the list is null.
        return sourceDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return (null != sourceDatas ? sourceDatas.size() : 0);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        if (rowView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            rowView = inflater.inflate(R.layout.view_sale_after_order_list_item,
                    parent, false);
        }
        findViews(position, rowView);
        intListener(position);
        return rowView;

    }

    private void findViews(int position, View rowView) {
        base_view = (LinearLayout) ViewHolderUtil.get(rowView, R.id.base_view);
        tv_order_no = ViewHolderUtil.get(rowView, R.id.tv_order_no);
        tv_return_no = ViewHolderUtil.get(rowView, R.id.tv_return_no);
        tv_return_money = ViewHolderUtil.get(rowView, R.id.tv_return_money);
        tv_act_return_money = ViewHolderUtil.get(rowView, R.id.tv_act_return_money);
        tv_is_unpay_refund = ViewHolderUtil.get(rowView, R.id.tv_is_unpay_refund);
        tv_state = ViewHolderUtil.get(rowView, R.id.tv_state);
        SaleAfterOrderEntity entity = getItem(position);
        // Every value shown comes from the nested returnOrderInfo except the deduction flag, which
        // is read from the entity itself.
        tv_order_no.setText("原订单号：" + entity.returnOrderInfo.platformOrderCode);
        tv_return_no.setText("退货单号：" + entity.returnOrderInfo.code);
        // Amounts are cut to two decimals with ROUND_DOWN before formatting, so 12.349 shows as
        // 12.34, not 12.35; setScale returns a new BigDecimal and leaves the entity's value
        // unchanged.
        tv_return_money.setText("退货总金额：" + BigDecimalUtils.formatRMB(entity.returnOrderInfo.totalAmount.setScale(2, BigDecimal.ROUND_DOWN)) + "元");
        tv_act_return_money.setText("实退金额：" + BigDecimalUtils.formatRMB(entity.returnOrderInfo.actualTotalAmount.setScale(2, BigDecimal.ROUND_DOWN)) + "元");
        // Only the string 1 marks the deduction as done; null or any other value shows the no
        // label.
        if ("1".equals(entity.dedubtState)) {
            tv_is_unpay_refund.setText("是否已抵扣：是");
        } else {
            tv_is_unpay_refund.setText("是否已抵扣：否");
        }
        // State codes 10, 30, 40, 50 and 55 each get their own label; every other code, null
        // included, falls through to the final 完成 label.
        if ("10".equals(entity.returnOrderInfo.state)) {
            tv_state.setText("初始化");
        } else if ("30".equals(entity.returnOrderInfo.state)) {
            tv_state.setText("审核通过");
        } else if ("40".equals(entity.returnOrderInfo.state)) {
            tv_state.setText("审核不通过");
        } else if ("50".equals(entity.returnOrderInfo.state)) {
            tv_state.setText("取消");
        } else if ("55".equals(entity.returnOrderInfo.state)) {
            tv_state.setText("货到确认");
        } else {
            tv_state.setText("完成");
        }

    }

    private void intListener(final int position) {
        // Setting a new listener replaces the one left on a reused base view, so a recycled row
        // opens the order that is now at its position.
        base_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The entity is looked up when the row is tapped, from whichever list is current
                // then, not captured when the row was bound.
                SaleAfterOrderEntity entity = getItem(position);
                // The entity is stored on the shared order controller before the detail screen is
                // entered, and mContext is the context handed to that flow.
                OrderCreator.getOrderController().setSaleAfterOrderEntity(entity);
                OrderCreator.getOrderFlow().enterSaleAfterDetailView(mContext);
            }
        });
    }

    public void setItemCheckListener(ItemCheckListener listener) {
        itemCheckListener = listener;
    }

    public interface ItemCheckListener {
        void onItemCheck(int position, boolean bIsCheck);
    }


}
