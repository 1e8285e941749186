/*
 * Binds each BillEntity from the list held by the XListViewAdapter base class into a recycled
 * view_bill_list_item row. Each row shows the order number, owner, creation time and wallet
 * amount, plus a paid-amount line whose label depends on payWay. On every call, getView points the
 * shared TextView fields at the row being bound, reads the entity by position and writes the text
 * through ViewTextUtils.
 */
package com.renralia.crm.usercenter.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.usercenter.model.entity.BillEntity;
import com.renralia.crm.view.xlistview.XListViewAdapter;
import com.renralia.hllbase.base.adapter.ViewHolderUtil;
import com.renralia.hllbase.base.utils.BigDecimalUtils;
import com.renralia.hllbase.base.utils.ViewTextUtils;

public class BillListAdapter extends XListViewAdapter<BillEntity> {
    /**
     * Used in the shown code only to obtain a LayoutInflater when a row has to be inflated.
     */
    public Context mContext;

    public BillListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Shared by all rows: each getView call reassigns them from the row being bound before writing
     * to them, so they refer to the current row only during that call.
     */
    private TextView tv_order_no,tv_order_time,tv_use_gongtoubi,tv_use_money,tv_order_ascription;
    @Override
    public BillEntity getItem(int position) {
        return entities.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return entities != null ? entities.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating against parent with attachToRoot false gives the row the parent's layout
            // params without adding it to the parent; a recycled convertView is reused as it is,
            // which is why every field below is rewritten.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_bill_list_item, parent, false);
        }
        View contentView = convertView;

        tv_order_no= (TextView) ViewHolderUtil.get(contentView,R.id.tv_order_no);
        tv_order_time= (TextView) contentView.findViewById(R.id.tv_order_time);
        tv_use_gongtoubi= (TextView) contentView.findViewById(R.id.tv_use_gongtoubi);
        tv_use_money= (TextView) contentView.findViewById(R.id.tv_use_money);
        tv_order_ascription= (TextView) contentView.findViewById(R.id.tv_order_ascription);
        BillEntity billEntity=getItem(position);
        ViewTextUtils.setText(tv_order_no,"订单编号:"+billEntity.number);
        ViewTextUtils.setText(tv_order_ascription,"订单归属:"+billEntity.salesman);
        ViewTextUtils.setText(tv_order_time,"下单时间:"+billEntity.createdTime);
        // Both the wallet amount and the paid amount go through BigDecimalUtils.format, so they
        // share one display format.
        ViewTextUtils.setText(tv_use_gongtoubi,"使用工头币:"+ BigDecimalUtils.format(billEntity.walletMoney));

        // payWay 10 hides the paid-amount line; any other value first makes the line visible
        // again, which matters because a recycled row may have been hidden for an earlier item.
        if (billEntity.payWay==10){
            tv_use_money.setVisibility(View.GONE);
        }else{
            tv_use_money.setVisibility(View.VISIBLE);
            // Codes 0 through 9 each choose a different label prefix for the same formatted
            // tradePaidAmount; for example, payWay 3 gives its own label followed by the formatted
            // amount.
            if(billEntity.payWay==0){
                ViewTextUtils.setText(tv_use_money,"货到付款:"+BigDecimalUtils.format(billEntity.tradePaidAmount));
            }else  if(billEntity.payWay==1){
                ViewTextUtils.setText(tv_use_money,"现金:"+BigDecimalUtils.format(billEntity.tradePaidAmount));
            }else  if(billEntity.payWay==2){
                ViewTextUtils.setText(tv_use_money,"pos机:"+BigDecimalUtils.format(billEntity.tradePaidAmount));
            }else  if(billEntity.payWay==3){
                ViewTextUtils.setText(tv_use_money,"支付宝:"+BigDecimalUtils.format(billEntity.tradePaidAmount));
            }else  if(billEntity.payWay==4){
                ViewTextUtils.setText(tv_use_money,"微信:"+BigDecimalUtils.format(billEntity.tradePaidAmount));
            }else  if(billEntity.payWay==5){
                ViewTextUtils.setText(tv_use_money,"银行转账:"+BigDecimalUtils.format(billEntity.tradePaidAmount));
            }else  if(billEntity.payWay==6){
                ViewTextUtils.setText(tv_use_money,"其他:"+BigDecimalUtils.format(billEntity.tradePaidAmount));
            }else  if(billEntity.payWay==7){
                ViewTextUtils.setText(tv_use_money,"协议付款:"+BigDecimalUtils.format(billEntity.tradePaidAmount));
            }else  if(billEntity.payWay==8){
                ViewTextUtils.setText(tv_use_money,"预付款:"+BigDecimalUtils.format(billEntity.tradePaidAmount));
            }else  if(billEntity.payWay==9){
                ViewTextUtils.setText(tv_use_money,"帮帮白条:"+BigDecimalUtils.format(billEntity.tradePaidAmount));
            }
        }
        return contentView;
    }

}
