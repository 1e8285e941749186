/*
 * Binds each ChargeLogEntity from the base class's list into a recycled view_charge_log_item row.
 * Each row shows the charged amount, the time, the balance after charging and a remark. The
 * TextView fields are shared by all rows and are reassigned on every getView call before the
 * entity's values are written into them.
 */
package com.renralia.crm.usercenter.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.usercenter.model.entity.ChargeLogEntity;
import com.renralia.crm.view.xlistview.XListViewAdapter;
import com.renralia.hllbase.base.adapter.ViewHolderUtil;
import com.renralia.hllbase.base.utils.BigDecimalUtils;
import com.renralia.hllbase.base.utils.ViewTextUtils;

public class ChargeLogAdapter extends XListViewAdapter<ChargeLogEntity> {
    public Context mContext;

    public ChargeLogAdapter(Context mContext) {
        this.mContext = mContext;
    }

    private TextView tv_charge,tv_charge_time,tv_balance,tv_remark;
    @Override
    public ChargeLogEntity getItem(int position) {
        return entities.get(position);
    }

    @Override
    public int getCount() {
        // A null list reads as zero rows.
        return entities != null ? entities.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled convertView is reused; every text is rewritten below, so no content from
            // an earlier row stays on screen.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_charge_log_item, parent, false);
        }
        View contentView = convertView;
        tv_charge= (TextView) ViewHolderUtil.get(contentView,R.id.tv_charge);
        tv_charge_time= (TextView) contentView.findViewById(R.id.tv_charge_time);
        tv_balance= (TextView) contentView.findViewById(R.id.tv_balance);
        tv_remark= (TextView) contentView.findViewById(R.id.tv_remark);


        ChargeLogEntity entity=getItem(position);
        // The charged money is concatenated as it is, while the balance below goes through
        // BigDecimalUtils.format.
        ViewTextUtils.setText(tv_charge,"充值:"+entity.money);
        // The creation time is shown without a label prefix, unlike the other three lines.
        ViewTextUtils.setText(tv_charge_time,entity.createdTime);
        ViewTextUtils.setText(tv_balance,"充值后工头币:"+ BigDecimalUtils.format(entity.balance));
        ViewTextUtils.setText(tv_remark,"备注:"+entity.remark);

        return contentView;
    }

}
