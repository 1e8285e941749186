/*
 * Base adapter for a popup selection list in which each row uses one layout whose root is a
 * TextView. Subclasses only decide the text shown for each item, by implementing getName.
 */
package com.renralia.gtb.customui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renralia.gtb.customui.R;
import com.renralia.hllbase.base.adapter.AbsResLayoutAdapter;

public abstract class DefPopupSelectWindowAdapter<D> extends AbsResLayoutAdapter<D, DefPopupSelectWindowAdapter.PopupSelectWindowViewHolder> {

    public DefPopupSelectWindowAdapter(Context context) {
        super(context);
    }

    @Override protected int provideLayoutResId() {
        return R.layout.popup_select_window_listitem__sdk;
    }

    /**
     * The root view is cast straight to TextView, so the row layout must have a TextView as its
     * root or this cast throws ClassCastException.
     */
    @Override protected PopupSelectWindowViewHolder newHolder(int position, View rootView) {
        PopupSelectWindowViewHolder viewHolder = new PopupSelectWindowViewHolder();
        viewHolder.mName_TV = (TextView) rootView;
        return viewHolder;
    }

    @Override protected void bindView(PopupSelectWindowViewHolder holder, D item, int position, View
            yetBindView) {
        holder.mName_TV.setText(getName(item, position, yetBindView));
    }

    protected abstract CharSequence getName(D item, int position, View yetBindView);

    public static class PopupSelectWindowViewHolder {
        public TextView mName_TV;
    }

}
