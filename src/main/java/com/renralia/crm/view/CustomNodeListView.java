package com.renralia.crm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 物流节点列表：放在 ScrollView 中，按全部行的高度测量，不自己滚动。
 */
public class CustomNodeListView extends ListView {

    public CustomNodeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
