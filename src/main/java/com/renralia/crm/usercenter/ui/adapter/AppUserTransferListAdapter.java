/*
 * Shows a plain list of app users, one row per AppUserEntity with its name in a single text view.
 * transferData swaps in the list and refreshes, and getView inflates or reuses a row, looks up its
 * views and sets the name.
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
import com.renralia.crm.usercenter.model.entity.AppUserEntity;
import com.renralia.hllbase.base.adapter.ViewHolderUtil;
import com.renralia.hllbase.base.utils.ViewTextUtils;

import java.util.List;

/** 
 * 用户转移列表adapter
 */
public class AppUserTransferListAdapter extends BaseAdapter
{
    /**
     * These hold the views of the row being bound and are overwritten on each getView call, so
     * they are valid only during that call.
     */
    private TextView tv_simple_item;
    private LinearLayout ll_simple_item;
    public Context mContext;
    private List<AppUserEntity> transDateList;//转移用户list数据

    public AppUserTransferListAdapter(Context mContext)
    {
        this.mContext = mContext;
    }

    public void transferData(List<AppUserEntity> transDateList)
    {
        this.transDateList = transDateList;
        this.notifyDataSetChanged();
    }

    @Override
    public AppUserEntity getItem(int position)
    {
        return transDateList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public int getCount()
    {
        // Before transferData the list is null and the adapter reports no rows.
        return transDateList != null ? transDateList.size() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A non-null convertView is reused as is, since every row shares one layout.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_simple_list_left_item ,parent ,false);
        }
        findViews(position, convertView);
        initData(position, convertView);
        intListener(position);
        return  convertView;
    }

    private void findViews(int position, View convertView)
    {
        tv_simple_item = (TextView) ViewHolderUtil.get(convertView ,R.id.tv_simple_item);
        ll_simple_item = (LinearLayout) ViewHolderUtil.get(convertView ,R.id.ll_simple_item);
    }

    private void intListener(int position)
    {

    }

    /**
     * Reads the entity at position and writes its name into the view findViews just stored, so
     * findViews must run first.
     */
    protected void initData(int position , View convertView)
    {
        AppUserEntity currentData = transDateList.get(position);
        ViewTextUtils.setText(tv_simple_item ,currentData.name);
    }

    private ItemCheckListener itemCheckListener;

    public void setItemCheckListener(ItemCheckListener itemCheckListener) 
    {
        this.itemCheckListener = itemCheckListener;
    }

    public interface ItemCheckListener 
    {
        void onItemCheck(int position, boolean isUsingRetailPrice);
    }


}
