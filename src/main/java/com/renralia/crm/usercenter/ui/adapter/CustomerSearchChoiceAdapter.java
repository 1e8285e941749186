/*
 * Lists KeyValueEntity options grouped by the uppercase first letter of each name's pinyin and
 * lets the user check up to three of them. The constructor tags each entity with sortLetters,
 * sorts with PinyinComparator and stores the result in the inherited list. Each getView binds by
 * calling findViews, initData and intListener in that order, because the row's views live in
 * shared fields that the later two read. Checking flips childChecked on the entity objects
 * themselves.
 */
package com.renralia.crm.usercenter.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.base.model.entity.KeyValueEntity;
import com.renralia.crm.view.sortlistview.CharacterParser;
import com.renralia.crm.view.sortlistview.PinyinComparator;
import com.renralia.crm.view.sortlistview.SortAdapter;
import com.renralia.hllbase.base.adapter.ViewHolderUtil;
import com.renralia.hllbase.base.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CustomerSearchChoiceAdapter extends SortAdapter {
    private RelativeLayout base_view;
    private TextView search_name;
    private TextView search_right;
    private TextView tv_letter;

    public CustomerSearchChoiceAdapter(Context mContext, List<KeyValueEntity> list) {
        this.mContext = mContext;
        // 根据a-z进行排序源数据
        list = filledData(list);
        Collections.sort(list, new PinyinComparator());
        this.list = list;
    }

    /**
     * Distinct sort letters in list order, which is sorted order after construction. Example:
     * letters A, A, C give [A, C].
     */
    public List<String> getSortLetters() {
        List<String> letters = new ArrayList<String>();
        for (KeyValueEntity entity : list) {
            if(!letters.contains(entity.sortLetters)){
                letters.add(entity.sortLetters);
            }
        }
        return letters;
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public KeyValueEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_customer_search_choise_item, viewGroup, false);
        }
        findViews(i, convertView);
        initData(i, convertView);
        intListener(i, convertView);
        return convertView;
    }

    /**
     * Overwrites the shared view fields with this row's views, so initData and intListener must
     * run before the next row binds.
     */
    public void findViews(final int i, View view) {
        base_view = (RelativeLayout) ViewHolderUtil.get(view, R.id.base_view);
        search_name = (TextView) ViewHolderUtil.get(view, R.id.search_name);
        search_right = (TextView) ViewHolderUtil.get(view, R.id.search_right);
        tv_letter = (TextView) ViewHolderUtil.get(view, R.id.tv_letter);
    }

    public void initData(int i, View view) {
        // 获取当前首字母
        int section = getSectionForPosition(i);
        // 获取当前项
        final KeyValueEntity entity = list.get(i);
        // 根据位置获取首字母ascii,如果和获取到上一个位置的ascii不一样,显示首字母
        int sec = getPositionForSection(section);
        // The letter header shows only on the row whose position equals what getPositionForSection
        // returns for this row's section; other rows hide it with GONE.
        if (i == sec) {
            tv_letter.setVisibility(View.VISIBLE);
            tv_letter.setText(entity.sortLetters);
        } else {
            tv_letter.setVisibility(View.GONE);
        }
        // 根据布尔值判断是否选中
        if (entity.childChecked) {
            search_right.setVisibility(View.VISIBLE);
            search_name.setTextColor(mContext.getResources().getColor(R.color.pc1));
        } else {
            search_right.setVisibility(View.GONE);
            search_name.setTextColor(mContext.getResources().getColor(R.color.tc1));
        }
        search_name.setText(entity.name);
    }

    public void intListener(final int i, View view) {
        // 监听每项的事件
        final KeyValueEntity entity = list.get(i);
        base_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unchecking is always allowed, but checking is refused with a toast once three
                // entries in the whole list are checked. The refresh runs in every case.
                if(entity.childChecked){
                    entity.childChecked = !entity.childChecked;
                }else{
                    if(getCheckedCount() == 3){
                        ToastUtils.showToast("最多选择3个");
                    }else{
                        entity.childChecked = !entity.childChecked;
                    }
                }
                notifyDataSetChanged();
            }
        });
    }

    private int getCheckedCount() {
        int count = 0;
        for (KeyValueEntity entity:list) {
            if(entity.childChecked){
                count += 1;
            }
        }
        return count;
    }

    private List<KeyValueEntity> filledData(List<KeyValueEntity> list) {
        // The returned list holds the same entity objects. Setting sortLetters here therefore
        // changes the caller's entities, while the later sort reorders only this new list.
        // Example: a pinyin of "beijing" gives "B".
        List<KeyValueEntity> mSortList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            KeyValueEntity bean = list.get(i);
            // 汉字转换成拼音
            String pinyin = CharacterParser.getInstance().getSelling(bean.name);
            // A name whose pinyin comes back empty gets no first letter. Names not starting with
            // A to Z are grouped under "#".
            String sortString = pinyin.isEmpty() ? "" : pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                bean.sortLetters = sortString.toUpperCase();
            } else {
                bean.sortLetters = "#";
            }
            mSortList.add(bean);
        }
        return mSortList;

    }
}
