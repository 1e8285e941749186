/*
 * Hosts a list capped at half the screen height, backed by SingleSelectAdapter. Tapping a row or
 * calling checkByPosition makes that entry the only checked one and then passes it to
 * OnSelectListener. transferData hands entities to the adapter. notifyDataSetChanged lets callers
 * redraw after changing entities in the list they passed in.
 */
package com.renralia.crm.view.multiselectview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.renralia.crm.R;
import com.renralia.crm.base.model.entity.KeyValueEntity;
import com.renralia.gtb.customui.MaxHeightListView;
import com.renralia.hllbase.base.utils.ScreenUtils;

import java.util.List;

/**
 * 单选视图
 */

public class SingleSelectView extends RelativeLayout {

    private Context mContext;
    private MaxHeightListView mListView;

    private SingleSelectAdapter adapter;
    public OnSelectListener onSelectListener;


    public interface OnSelectListener {
        public void onSelect(KeyValueEntity entity);
    }

    public SingleSelectView(Context context) {
        super(context);
        init(context);
    }

    public SingleSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SingleSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * initView creates the list and adapter that initListener needs, so it must run first.
     */
    private void init(Context context) {
        this.mContext = context;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        //关联布局
        LayoutInflater.from(getContext()).inflate(R.layout.view_single_select, this);
        mListView = (MaxHeightListView) findViewById(R.id.list_single_select);
        // Caps the list at half the display height, so a long list scrolls.
        mListView.setListViewHeight(ScreenUtils.getDisplayHeight(mContext) / 2);
        //初始化listView
        adapter = new SingleSelectAdapter(mContext);
        mListView.setAdapter(adapter);

    }

    /**
     * Empty hook, called once during init.
     */
    public void initData() {

    }

    /**
     * 数据转换
     *
     * @param newEntities
     */
    public void transferData(List<KeyValueEntity> newEntities) {
        adapter.transferData(newEntities);
    }

    /**
     * Needed after the caller changes entities in the list it passed in, since the adapter holds
     * that same list.
     */
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    public void initListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The flags are updated before onSelect, so the listener sees the new single
                // choice.
                adapter.checkByPosition(position);
                if (onSelectListener != null) {
                    onSelectListener.onSelect(adapter.getItem(position));
                }

            }
        });
    }

    /**
     * 根据position 选中 默认
     *
     * @param position
     */
    public void checkByPosition(int position) {
        // Used to set a default choice. Unlike the adapter method, it also notifies the listener.
        // With a listener set, the position must be valid, because getItem reads that index.
        adapter.checkByPosition(position);
        if (onSelectListener != null) {
            onSelectListener.onSelect(adapter.getItem(position));
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }
}
