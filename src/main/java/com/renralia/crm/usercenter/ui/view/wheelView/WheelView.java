/*
 * A vertical picker built on LinearLayout. It inflates visibleItems rows from the adapter and
 * rebinds their texts around currentItem on every move, instead of scrolling a long list.
 * onTouchEvent adds finger movement to dragOffset, turns each half row of drag into one
 * setCurrentItem step, and shifts the rows by the remainder. setCurrentItem is the only place that
 * notifies changing listeners.
 */
package com.renralia.crm.usercenter.ui.view.wheelView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.renralia.crm.usercenter.ui.view.wheelView.adapter.AbstractWheelTextAdapter1;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖排显示 visibleItems 项，当前项居中；上下拖动换项。
 * Dragging by half an item's height moves the current item by one, toward the drag (down shows
 * the items above). Each move reaches the changing listeners; a drag reports scrolling started
 * and, on release, finished.
 */
public class WheelView extends LinearLayout {

    private AbstractWheelTextAdapter1 viewAdapter;
    /**
     * With an even count the current item sits one row below the middle. Since row i shows
     * currentItem - visibleItems/2 + i, four rows show current-2 through current+1.
     */
    private int visibleItems = 5;
    private int currentItem = 0;
    private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
    /**
     * This holds the Y of the previous touch event, so each move adds only its own delta.
     */
    private float lastTouchY;
    /**
     * Pixels of drag not yet turned into an item change. A positive value means the finger moved
     * down.
     */
    private float dragOffset;
    /**
     * This is set on the first move of a drag, so onScrollingStarted fires once per drag.
     */
    private boolean isScrolling;

    public WheelView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /**
     * Before an adapter is set, this only stores the count, because buildItems returns early.
     */
    public void setVisibleItems(int count) {
        visibleItems = count;
        buildItems();
    }

    public void setViewAdapter(AbstractWheelTextAdapter1 viewAdapter) {
        this.viewAdapter = viewAdapter;
        buildItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves to index (kept within the items) and tells the changing listeners when it changed.
     */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        // Example: with 10 items, setCurrentItem(12) moves to 9 and setCurrentItem(-3) moves to 0.
        index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
        // An unchanged index returns before rebinding, so listeners only hear real moves.
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        // Rows are rebound before the listeners run, so a listener that reads the wheel sees the
        // new texts.
        bindItems();
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, currentItem);
        }
    }

    /**
     * One row per visible item; rows before the first or after the last item stay blank.
     */
    private void buildItems() {
        removeAllViews();
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        // A shorter list keeps the current item within it; setCurrentItem then reports moves.
        currentItem = Math.min(currentItem, viewAdapter.getItemsCount() - 1);
        // Each row starts as a fresh view from getItem(0, null, this), since a null convertView
        // makes the adapter inflate one. bindItems then writes the real texts.
        for (int i = 0; i < visibleItems; i++) {
            addView(viewAdapter.getItem(0, null, this), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        bindItems();
    }

    private void bindItems() {
        for (int i = 0; i < getChildCount(); i++) {
            // Example: with 5 rows and current item 1, the rows map to items -1 through 3. Row 0
            // is hidden because index -1 is out of range.
            int index = currentItem - visibleItems / 2 + i;
            View row = getChildAt(i);
            if (index >= 0 && index < viewAdapter.getItemsCount()) {
                viewAdapter.getItem(index, row, this);
                row.setVisibility(VISIBLE);
            } else {
                // INVISIBLE keeps the blank row's height, unlike GONE, so the current item stays
                // in the same row.
                row.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes every touch from the children, so the rows never get taps and all drags come to
        // onTouchEvent.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (viewAdapter == null || getChildCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                dragOffset = 0;
                // This stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isScrolling) {
                    isScrolling = true;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                // Example: row height 40 and a finger that moves down 25 px. dragOffset 25 is at
                // least 20, so the current item moves up one and dragOffset becomes -15, which the
                // rows then show as a 15 px upward shift.
                dragOffset += event.getY() - lastTouchY;
                lastTouchY = event.getY();
                // Every row is taken to be as tall as the first.
                int itemHeight = getChildAt(0).getHeight();
                while (dragOffset >= itemHeight / 2f && currentItem > 0) {
                    setCurrentItem(currentItem - 1);
                    dragOffset -= itemHeight;
                }
                while (dragOffset <= -itemHeight / 2f && currentItem < viewAdapter.getItemsCount() - 1) {
                    setCurrentItem(currentItem + 1);
                    dragOffset += itemHeight;
                }
                // At either end the wheel cannot move any further, so drag past the first or last
                // item is dropped rather than shifting the rows.
                if ((currentItem == 0 && dragOffset > 0)
                        || (currentItem == viewAdapter.getItemsCount() - 1 && dragOffset < 0)) {
                    dragOffset = 0;
                }
                setRowsOffset(dragOffset);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release the rows snap back to their bound positions, and any partial step is
                // discarded.
                dragOffset = 0;
                setRowsOffset(0);
                if (isScrolling) {
                    isScrolling = false;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                }
                break;
            default:
                break;
        }
        // Returning true, from ACTION_DOWN on, keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * Moves every row by the same distance. The texts only change when onTouchEvent takes a whole
     * step.
     */
    private void setRowsOffset(float offset) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }
}
