package com.renralia.crm.view.xlistview;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * 分页列表适配器基类。getCount, getItem, getItemId and getView are left to subclasses.
 */
public abstract class XListViewAdapter<T> extends BaseAdapter {

    /**
     * Null until data arrives.
     */
    protected List<T> entities;

    /**
     * Shows data in place of the current rows; null clears the list.
     */
    public void transferData(List<T> data) {
        entities = data;
        notifyDataSetChanged();
    }
}
