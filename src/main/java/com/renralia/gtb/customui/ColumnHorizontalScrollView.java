/*
 * Keeps the views handed over by setParam and, on every horizontal scroll, shows the left shade
 * once the bar has left its start and the right shade while the tab container still reaches past
 * the visible width. When a right shade is given, setParam must run before the first scroll.
 */
package com.renralia.gtb.customui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * 可横向滚动的栏目条；滚动时按位置显示或隐藏左右两侧的阴影（可为null）
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {

    private int mScreenWidth;
    private View mTabContainer;
    private ImageView mShadeLeft;
    private ImageView mShadeRight;
    private View mMoreColumns;

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * activity and parentLayout are not used; the shades only need the width, the tab container
     * and the "more" button beside the bar.
     */
    public void setParam(Activity activity, int screenWidth, View tabContainer, ImageView shadeLeft,
                         ImageView shadeRight, View moreColumns, View parentLayout) {
        mScreenWidth = screenWidth;
        mTabContainer = tabContainer;
        mShadeLeft = shadeLeft;
        mShadeRight = shadeRight;
        mMoreColumns = moreColumns;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The visible width is the screen width minus the more button, e.g. 1080 - 120 = 960; a
        // 1500 px container then shows the right shade at l = 0 and hides it at l = 540.
        int visibleWidth = mScreenWidth - (mMoreColumns != null ? mMoreColumns.getWidth() : 0);
        if (mShadeLeft != null) {
            mShadeLeft.setVisibility(l > 0 ? VISIBLE : GONE);
        }
        if (mShadeRight != null) {
            mShadeRight.setVisibility(l + visibleWidth < mTabContainer.getWidth() ? VISIBLE : GONE);
        }
    }
}
