/*
 * Adds only the XML constructor, so all measuring and scrolling behaviour comes unchanged from
 * NoScrollListView.
 */
package com.renralia.crm.view;

import android.content.Context;
import android.util.AttributeSet;

import com.renralia.gtb.customui.NoScrollListView;

/**
 * 物流节点列表：放在 ScrollView 中，按全部行的高度测量，不自己滚动。
 */
public class CustomNodeListView extends NoScrollListView {

    public CustomNodeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
