package com.renralia.crm.view.sortlistview;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.renralia.crm.base.model.entity.KeyValueEntity;

import java.util.List;

/**
 * 按首字母分组的列表适配器；list 需已按 sortLetters 排序（PinyinComparator）。
 */
public abstract class SortAdapter extends BaseAdapter implements SectionIndexer {

    protected Context mContext;
    protected List<KeyValueEntity> list;

    /**
     * The first letter of the entry at position, as a char value.
     */
    @Override
    public int getSectionForPosition(int position) {
        return list.get(position).sortLetters.charAt(0);
    }

    /**
     * The first position whose letter is section, or -1 when no entry is filed under it.
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).sortLetters.charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }
}
