/*
 * Caches a list row's child views by id in a SparseArray kept as the row's own tag, so repeated
 * lookups on a recycled row skip findViewById.
 */
package com.renralia.hllbase.base.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表项的ViewHolder: 子View按id缓存在根View的tag里
 */
public class ViewHolderUtil {

    /**
     * 取convertView里id对应的子View; 没有该id时返回null
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View convertView, int id) {
        SparseArray<View> holder = (SparseArray<View>) convertView.getTag();
        if (holder == null) {
            holder = new SparseArray<View>();
            convertView.setTag(holder);
        }
        View child = holder.get(id);
        // A null from findViewById is stored too, but holder.get still returns null for it, so an
        // id missing from the row is searched again on every call.
        if (child == null) {
            child = convertView.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }
}
