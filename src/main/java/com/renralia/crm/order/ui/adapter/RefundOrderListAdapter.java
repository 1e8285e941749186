/*
 * Binds a list of refund order entities to the rows of an XListView, one row per entity.
 * transferData swaps in the backing list and refreshes the view, and getCount, getItem and getView
 * then read that same list by position. getView inflates the item layout only when no recycled
 * view is passed in, then findViews looks up the row's text views and writes the entity's numbers,
 * amounts and refund flag into them. The view fields hold whichever row was bound last, so they
 * only mean something during a single getView call.
 */
package com.renralia.crm.order.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.order.model.entity.RefundOrderEntity;
import com.renralia.crm.view.xlistview.XListViewAdapter;
import com.renralia.hllbase.base.adapter.ViewHolderUtil;
import com.renralia.hllbase.base.utils.BigDecimalUtils;

import java.util.List;

/*
	退货单列表
			 */
public class RefundOrderListAdapter extends XListViewAdapter<RefundOrderEntity> {
    /* modify all items */
    @Override
    public void transferData(List<RefundOrderEntity> sourceDatas) {
        // The list is kept by reference, so later changes to the caller's list appear on the next
        // refresh; a null list gives zero rows.
        this.sourceDatas = sourceDatas;
        if (sourceDatas == null)
            notifyDataSetChanged();
        else
            notifyDataSetChanged();
    }

    /* modify single item */
    public void transferDataOnModify(RefundOrderEntity sourceDatas) {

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
    private List<RefundOrderEntity> sourceDatas;

    public RefundOrderListAdapter(Context context) {
        super();
        mContext = context;
    }

    @Override
    public RefundOrderEntity getItem(int position) {
        // Rows are only requested below getCount, which is 0 while the list is null, so the list
        // is set whenever this runs.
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
            rowView = inflater.inflate(R.layout.view_refund_order_list_item,
                    parent, false);
        }
        // findViews both looks up the views and writes this position's text, so a recycled row has
        // these four views overwritten with the current entity.
        findViews(position, rowView);
        intListener(position);
        return rowView;

    }

    private void findViews(int position, View rowView) {
        tv_order_no = ViewHolderUtil.get(rowView, R.id.tv_order_no);
        tv_return_no = ViewHolderUtil.get(rowView, R.id.tv_return_no);
        tv_return_money = ViewHolderUtil.get(rowView, R.id.tv_return_money);
        tv_is_unpay_refund = ViewHolderUtil.get(rowView, R.id.tv_is_unpay_refund);
        RefundOrderEntity entity = getItem(position);
        tv_order_no.setText("原订单号：" + entity.orderNo);
        tv_return_no.setText("退货单号：" + entity.omsRefundNo);
        String payType = "";
        // payType codes 3, 4 and 6 each pick a label for the cash refund; any other code, null
        // included, leaves the prefix empty, so the line starts with the cash amount.
        if ("3".equals(entity.payType)) {
            payType = "支付宝";
        } else if ("4".equals(entity.payType)) {
            payType = "微信";
        } else if ("6".equals(entity.payType)) {
            payType = "白条";
        }
        // All four amounts pass through BigDecimalUtils.formatRMB and are joined into one line in
        // a fixed order: cash, return wallet, available wallet balance, then the salesman's
        // balance.
        tv_return_money.setText(payType + "退现金：" + BigDecimalUtils.formatRMB(entity.refundCash) + "元  客户返现工投币：" + BigDecimalUtils.formatRMB(entity.refundUserReturnWallet) + "  客户可用工投币："+BigDecimalUtils.formatRMB(entity.refundUserBalanceWallet)+"  业务员工投币："+BigDecimalUtils.formatRMB(entity.refundSalesmanBalanceWallet));

        // Only the string 1 counts as refunded; null or any other value shows the no label.
        if ("1".equals(entity.refundStatus)) {
            tv_is_unpay_refund.setText("是否已退款：是");
        } else {
            tv_is_unpay_refund.setText("是否已退款：否");
        }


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
