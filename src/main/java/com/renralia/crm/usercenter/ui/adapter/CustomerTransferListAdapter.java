/*
 * Shows a list of customers, one name per item, from a list supplied through transferData. getView
 * binds each item by calling findViews and then initData, with the item's views held in shared
 * fields between the two calls.
 */
package com.renralia.crm.usercenter.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.usercenter.model.entity.CustomerEntity;
import com.renralia.hllbase.base.adapter.ViewHolderUtil;
import com.renralia.hllbase.base.utils.ViewTextUtils;

import java.util.List;

public class CustomerTransferListAdapter extends BaseAdapter  {
    public Context mContext;
    private List<CustomerEntity> transDateList;
    private ItemCheckListener itemCheckListener;
    private TextView tv_simple_item;
    private LinearLayout ll_simple_item;

    public CustomerTransferListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list reference rather than a copy and redraws. A null list shows no items
     * because getCount then returns 0.
     */
    public void transferData(List<CustomerEntity> messagesList){
        this.transDateList = messagesList;
        notifyDataSetChanged();
    }

    @Override
    public CustomerEntity getItem(int i) {
        return  transDateList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getCount() {
        return transDateList != null?transDateList.size():0;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.view_simple_list_left_item, viewGroup, false);
            }
            findViews(i,convertView);
            initData(i,convertView);
            intListener(i);
        return convertView;
    }

    /**
     * The looked-up views land in fields that initData reads right after, so these calls must stay
     * in this order within one bind.
     */
    private void findViews(int position, View convertView) {
        tv_simple_item = (TextView) ViewHolderUtil.get(convertView,R.id.tv_simple_item);
        ll_simple_item = (LinearLayout) ViewHolderUtil.get(convertView,R.id.ll_simple_item);
    }

    protected void initData(int position, View convertView) {
        final CustomerEntity messagesEntity = transDateList.get(position);
        ViewTextUtils.setText(tv_simple_item,messagesEntity.name);
    }

    public void setItemCheckListener(ItemCheckListener itemCheckListener) {
        this.itemCheckListener = itemCheckListener;
    }

    private void intListener(final int position){
    }

    public interface ItemCheckListener {
        void onItemCheck(int positon, boolean isCheck);
    }
}
