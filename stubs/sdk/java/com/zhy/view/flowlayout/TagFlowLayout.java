// Stand-in for TagFlowLayout of the flowlayout library (com.zhy.view.flowlayout.TagFlowLayout), which
// is not on Maven Central: a FlowLayout of the adapter's tag views, where a tap toggles a tag's
// selection (shown through View.setSelected) and then tells the listener.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private OnTagClickListener mOnTagClickListener;
    private Set<Integer> mSelectedView = new HashSet<>();

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    /**
     * Shows the adapter's tags, none of them selected.
     */
    public void setAdapter(TagAdapter adapter) {
        mSelectedView.clear();
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSelectedView.remove(position)) {
                        v.setSelected(false);
                    } else {
                        mSelectedView.add(position);
                        v.setSelected(true);
                    }
                    mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                }
            });
            addView(tagView);
        }
    }

    /**
     * The positions of the selected tags.
     */
    public Set<Integer> getSelectedList() {
        return new HashSet<>(mSelectedView);
    }
}
