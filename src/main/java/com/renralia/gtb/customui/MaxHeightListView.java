/*
 * Measures as a normal ListView, except that the height spec is first capped by capHeight, which
 * FixedRelativeLayout shares.
 */
package com.renralia.gtb.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 高度不超过给定值的ListView
 */
public class MaxHeightListView extends ListView {

    private int mMaxHeight;

    public MaxHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * maxHeight in pixels; 0 or less means no cap.
     */
    public void setListViewHeight(int maxHeight) {
        mMaxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, capHeight(heightMeasureSpec, mMaxHeight));
    }

    /**
     * heightMeasureSpec capped at maxHeight; FixedRelativeLayout measures with it too.
     */
    static int capHeight(int heightMeasureSpec, int maxHeight) {
        if (maxHeight > 0) {
            int size = MeasureSpec.getSize(heightMeasureSpec);
            // An unbounded or larger limit becomes AT_MOST maxHeight, even when the parent asked
            // for an exact height: with maxHeight 600, both UNSPECIFIED and EXACTLY 800 become
            // AT_MOST 600, while AT_MOST 400 stays as it is.
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || size > maxHeight) {
                return MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
            }
        }
        return heightMeasureSpec;
    }
}
