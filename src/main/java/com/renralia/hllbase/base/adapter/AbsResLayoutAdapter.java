/*
 * Base adapter for lists whose rows all come from one layout resource. getView inflates a row only
 * when no recycled view is offered, makes a holder through newHolder and keeps it in the view's
 * tag, and then reuses that holder when the view is recycled. Each row is bound through bindView
 * with its item. Subclasses supply the layout, the holder and the binding, and data arrives
 * through setData.
 */
package com.renralia.hllbase.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 以布局资源为列表项的Adapter基类
 *
 * @param <D>  数据类型
 * @param <VH> ViewHolder类型
 */
public abstract class AbsResLayoutAdapter<D, VH> extends BaseAdapter {

    private Context mContext;
    /**
     * Starts as an empty list, so getCount is 0 until setData is called.
     */
    private List<D> mData = new ArrayList<D>();

    public AbsResLayoutAdapter(Context context) {
        mContext = context;
    }

    /**
     * 提供列表项layout id
     */
    protected abstract int provideLayoutResId();

    /**
     * 由列表项根View创建ViewHolder
     */
    protected abstract VH newHolder(int position, View rootView);

    /**
     * 绑定数据; yetBindView是该行的根View
     */
    protected abstract void bindView(VH holder, D item, int position, View yetBindView);

    /**
     * 设置数据并刷新
     */
    public void setData(List<D> data) {
        // Keeps the caller's list itself, and a null list makes getCount throw.
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public D getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the item id.
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(provideLayoutResId(), parent, false);
            // newHolder gets the position of the row that created the view, but the holder is
            // later reused for other positions.
            holder = newHolder(position, convertView);
            convertView.setTag(holder);
        } else {
            // Recycled views must come from this adapter, so their tag holds a VH.
            holder = (VH) convertView.getTag();
        }
        bindView(holder, getItem(position), position, convertView);
        return convertView;
    }
}
