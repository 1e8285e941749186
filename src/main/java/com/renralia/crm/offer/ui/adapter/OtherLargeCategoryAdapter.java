/*
 * Supplies the rows of a list view, one row per HomePageEntity.TypesInfo, showing the entry's
 * name. trasforData swaps in a new list and asks the view to redraw. getView then fills a reused
 * or newly inflated TextView for each position.
 */
package com.renralia.crm.offer.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.offer.model.entity.HomePageEntity;

import java.util.List;

/**
 * 其他大类列表: one row with the name of each big category.
 */
public class OtherLargeCategoryAdapter extends BaseAdapter {

    /**
     * Kept as passed in, not copied; it is null until trasforData is called, and getCount treats
     * that as zero rows.
     */
    private List<HomePageEntity.TypesInfo> typesInfos;
    protected Context mContext;

    public OtherLargeCategoryAdapter(Context context) {
        this.mContext = context;
    }

    public void trasforData(List<HomePageEntity.TypesInfo> typesInfos) {
        // Changes the caller makes to this list later only show after notifyDataSetChanged is
        // called again.
        this.typesInfos = typesInfos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (typesInfos == null)
            return 0;
        return typesInfos.size();
    }

    @Override
    public HomePageEntity.TypesInfo getItem(int position) {
        return typesInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The root of the row layout has to be a TextView; a recycled row is reused as it is, and
        // only its text changes.
        TextView view = (TextView) convertView;
        if (view == null) {
            view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.popup_select_window_listitem__sdk, parent, false);
        }
        view.setText(getItem(position).name);
        return view;
    }
}
