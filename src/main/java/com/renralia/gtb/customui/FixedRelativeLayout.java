/*
 * Caps its height by passing the parent's height spec through MaxHeightListView.capHeight before
 * the normal RelativeLayout measure, so it keeps its content height up to mMaxHeight.
 */
package com.renralia.gtb.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 高度不超过给定值的RelativeLayout
 */
public class FixedRelativeLayout extends RelativeLayout {

    /**
     * Zero by default, so no cap applies until setMaxHeight is called.
     */
    private int mMaxHeight;

    public FixedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * maxHeight in pixels; 0 or less means no cap.
     */
    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MaxHeightListView.capHeight(heightMeasureSpec, mMaxHeight));
    }
}
