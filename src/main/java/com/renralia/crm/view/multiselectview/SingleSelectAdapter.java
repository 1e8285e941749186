/*
 * Shows a flat list of KeyValueEntity, one per row, coloring each by its childChecked flag.
 * checkByPosition leaves exactly one entry checked. The adapter stores the caller's list
 * reference, so flag changes made here are visible to whoever owns that list, and the owner's
 * changes show after a redraw.
 */
package com.renralia.crm.view.multiselectview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.base.model.entity.KeyValueEntity;
import com.renralia.crm.utils.CheckUtils;
import com.renralia.hllbase.base.adapter.ViewHolderUtil;

import java.util.List;

public class SingleSelectAdapter extends BaseAdapter {
    private Context mContext;
    private TextView mTextView;
    private List<KeyValueEntity> entities;

    public SingleSelectAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Stores the reference as given. Null gives a count of 0.
     */
    public void transferData(List<KeyValueEntity> newEntities) {
        this.entities = newEntities;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public KeyValueEntity getItem(int position) {
        // Valid only for positions below getCount.
        return entities.get(position);
    }

    @Override
    public int getCount() {
        return entities == null ? 0 : entities.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_single_select_item, parent, false);
        }

        findViews(position, convertView); //查找布局

        initData(position, convertView);

        return convertView;
    }

    public void findViews(final int position, View convertView) {
        // The field holds the text view of the row being bound, so initData must follow this call
        // for the same convertView.
        mTextView = (TextView) ViewHolderUtil.get(convertView, R.id.mTextView);
    }

    public void initData(final int position, View convertView) {
        KeyValueEntity entity = getItem(position);
        //赋值
        mTextView.setText(entity.name);
        //设置颜色
        setTextColor(mTextView, entity);


    }

    /**
     * pc1 marks the checked entry and tc1 marks all others.
     */
    private void setTextColor(TextView view, KeyValueEntity entity) {
        //设置颜色
        if (entity.childChecked) {
            view.setTextColor(mContext.getResources().getColor(R.color.pc1));
        } else {
            view.setTextColor(mContext.getResources().getColor(R.color.tc1));
        }
    }

    /**
     * 根据position 选中
     *
     * @param position
     */
    public void checkByPosition(int position) {
        // Example: position 2 in a list of 4 gives the flags false,false,true,false. A position
        // outside the list clears every flag.
        if (CheckUtils.isListEmpty(entities)) return;
        for (int i = 0; i < entities.size(); i++) {
            if (i == position) {
                entities.get(i).childChecked = true;
            } else {
                entities.get(i).childChecked = false;
            }
        }
        notifyDataSetChanged();
    }

}
