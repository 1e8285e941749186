/*
 * Hosts a list capped at half the screen height, backed by MultiSelectAdapter, plus confirm and
 * reset buttons. Callers load entities with transferData. Reset clears every check and then tells
 * the listener. Confirm gathers the current selection with getCheckData and passes it to onSure.
 * That selection is null when no rows are loaded. The two getters read the same selection on
 * demand.
 */
package com.renralia.crm.view.multiselectview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.base.model.entity.KeyValueEntity;
import com.renralia.gtb.customui.MaxHeightListView;
import com.renralia.hllbase.base.utils.ScreenUtils;

import java.util.List;

/**
 * 多选视图
 */

public class MultiSelectView extends RelativeLayout {

    private Context mContext;
    private MaxHeightListView mListView;

    private MultiSelectAdapter adapter;
    private TextView btn_sure;
    private TextView btn_reset;

    /**
     * Optional: both button handlers check it for null before calling it.
     */
    public ResetOrSureListener resetOrSureListener;


    public interface ResetOrSureListener {
        public void onSure(MultiSelectView sourceView, MultiSelectAdapter.CheckDataHelper checkDataHelper);
        public void onRest(MultiSelectView sourceView);
    }
    public void setResetOrSureListener(ResetOrSureListener listener) {
        this.resetOrSureListener = listener;
    }

    public MultiSelectView(Context context) {
        super(context);
        init(context);
    }

    public MultiSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MultiSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * initView must run first, because initListener attaches handlers to the buttons that initView
     * looks up.
     */
    private void init(Context context) {
        this.mContext = context;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        //关联布局
        LayoutInflater.from(getContext()).inflate(R.layout.view_multi_select, this);
        mListView = (MaxHeightListView) findViewById(R.id.list_multi_select);
        // Caps the list at half the display height, so a long list scrolls.
        mListView.setListViewHeight(ScreenUtils.getDisplayHeight(mContext) / 2);
        btn_sure = (TextView) findViewById(R.id.btn_sure);
        btn_reset = (TextView) findViewById(R.id.btn_reset);

        //初始化listView
        adapter = new MultiSelectAdapter(mContext);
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
     * Returns idsJson for the current selection, or null when the adapter holds no rows.
     */
    public String getSelectIdData(List<KeyValueEntity> newEntities) {
        MultiSelectAdapter.CheckDataHelper checkDataHelper = adapter.getCheckData();
        return checkDataHelper == null ? null : checkDataHelper.idsJson;
    }

    /**
     * Returns the comma-separated names of the checked entities. It is null when no rows are
     * loaded or when nothing is checked.
     */
    public String getSelectNameData(List<KeyValueEntity> newEntities) {
        MultiSelectAdapter.CheckDataHelper checkDataHelper = adapter.getCheckData();
        return checkDataHelper == null ? null : checkDataHelper.names;
    }



    public void initListener() {
        //确认 重置
        btn_reset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flags are cleared before onRest runs, so the listener already sees an empty
                // selection.
                adapter.reset();
                if (resetOrSureListener != null) {
                    resetOrSureListener.onRest(MultiSelectView.this);

                }
            }
        });

        btn_sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Can be null when no data has been loaded. It is still passed on to onSure.
                MultiSelectAdapter.CheckDataHelper checkDataHelper = adapter.getCheckData();
                if(resetOrSureListener != null){
                    resetOrSureListener.onSure(MultiSelectView.this,checkDataHelper);
                }
            }
        });
    }
}
