/*
 * Turns item indexes into text rows for WheelView. Subclasses give the count and the text of each
 * index. getItem inflates or reuses a row, finds its TextView, writes the text, and sizes it by
 * whether the index equals currentIndex. Each TextView it touches is remembered in textViews.
 */
package com.renralia.crm.usercenter.ui.view.wheelView.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 滚轮文字适配器：每项由 itemResource 布局生成，文字写入其中 id 为 itemTextResource 的
 * TextView（为 0 时布局本身就是 TextView）。The item at currentIndex gets maxTextSize, the
 * others minTextSize (sp).
 */
public abstract class AbstractWheelTextAdapter1 {

    protected Context context;
    protected LayoutInflater inflater;
    protected int itemResourceId;
    protected int itemTextResourceId;
    /**
     * Set only in the constructor, so the large size stays on this index whichever item the wheel
     * centers.
     */
    private int currentIndex;
    private int maxTextSize;
    private int minTextSize;
    /**
     * Grows by each distinct TextView passed through getItem. The contains check keeps WheelView's
     * repeated rebinding of the same rows from adding duplicates.
     */
    private ArrayList<View> textViews = new ArrayList<View>();

    protected AbstractWheelTextAdapter1(Context context, int itemResource, int itemTextResource, int currentIndex,
                                        int maxTextSize, int minTextSize) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.currentIndex = currentIndex;
        this.maxTextSize = maxTextSize;
        this.minTextSize = minTextSize;
    }

    public void setItemTextResource(int textViewId) {
        this.itemTextResourceId = textViewId;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    /**
     * The view of item index, made from convertView when given.
     */
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(itemResourceId, parent, false);
        }
        // When itemTextResourceId is 0, the inflated root must itself be a TextView, or the cast
        // throws.
        TextView textView = (TextView) (itemTextResourceId == 0 ? convertView : convertView.findViewById(itemTextResourceId));
        if (!textViews.contains(textView)) {
            textViews.add(textView);
        }
        textView.setText(getItemText(index));
        // setTextSize(float) takes sp. Example: maxTextSize 18 and minTextSize 14 give 18sp on
        // currentIndex and 14sp on every other index.
        textView.setTextSize(index == currentIndex ? maxTextSize : minTextSize);
        return convertView;
    }

    /**
     * The item TextViews made so far.
     */
    public ArrayList<View> getTestViews() {
        return textViews;
    }
}
