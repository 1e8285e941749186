/*
 * Keeps three parallel pieces of state: the tag list, a checked array and one TextView child per
 * tag, all indexed by position. setTags rebuilds them together and clearColorData empties them.
 * Taps go through onCellClick, which updates checked, copies it into the entries and recolours the
 * cells via refreshCells. onMeasure and onLayout apply the same wrapping rule, so each child is
 * placed in the row it was measured in.
 */
package com.renralia.crm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.offer.model.entity.StandardAndColor;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签云：一个标签一个可点的格子，按行排开，排满换行。
 * A tap selects the tag: in single-select mode it unselects the others, in multi-select mode it
 * toggles the tag. The state is written back to each entry's childChecked, and every tap, real or
 * through performClickCell, reaches the OnItemClickListens with the tag's position in the list.
 */
public class TagCloudView extends ViewGroup {

    private List<StandardAndColor> tags = new ArrayList<>();
    /**
     * One flag per tag, at the same index as tags and the child views; it starts empty, so the
     * getters return nothing before setTags.
     */
    private boolean[] checked = new boolean[0];
    private boolean multiSelect;
    private OnItemClickListens onItemClickListens;
    /**
     * Gap in px between cells in a row and between rows.
     */
    private int spacing;

    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = dp(8);
    }

    public void setOnItemClickListens(OnItemClickListens onItemClickListens) {
        this.onItemClickListens = onItemClickListens;
    }

    /**
     * Single-select tags, none selected.
     */
    public void setTags(List<StandardAndColor> tags) {
        setTags(tags, false);
    }

    /**
     * One cell per entry, showing paramName, none selected; initDatas applies the entries'
     * childChecked.
     */
    public void setTags(List<StandardAndColor> tags, boolean multiSelect) {
        this.tags = tags;
        this.multiSelect = multiSelect;
        // A new array drops any earlier selection, and the children are then rebuilt in list
        // order, so child i always matches checked[i].
        checked = new boolean[tags.size()];
        removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            final int position = i;
            TextView cell = new TextView(getContext());
            cell.setText(tags.get(i).paramName);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            cell.setPadding(dp(12), dp(6), dp(12), dp(6));
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCellClick(v, position);
                }
            });
            addView(cell);
        }
        refreshCells();
    }

    /**
     * Selects the tags whose entry in tags (the list given to setTags) has childChecked set.
     */
    public void initDatas(List<StandardAndColor> tags) {
        // The loop runs over checked.length, so tags must hold at least as many entries as the
        // list given to setTags; entries are matched by index.
        for (int i = 0; i < checked.length; i++) {
            checked[i] = tags.get(i).childChecked;
        }
        refreshCells();
    }

    /**
     * Taps the tag at position, as a user would.
     */
    public void performClickCell(int position) {
        // Goes through the cell's click listener, so the selection, the write-back to childChecked
        // and the OnItemClickListens call all happen.
        getChildAt(position).performClick();
    }

    /**
     * Removes every tag.
     */
    public void clearColorData() {
        tags = new ArrayList<>();
        checked = new boolean[0];
        removeAllViews();
    }

    /**
     * The paramsId of each selected tag, as numbers, in list order.
     */
    public List<Integer> getCheckDataIds() {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < checked.length; i++) {
            if (checked[i]) {
                ids.add(Integer.valueOf(tags.get(i).paramsId));
            }
        }
        return ids;
    }

    /**
     * The paramName of each selected tag joined with ",", e.g. "红色,蓝色"; "" when none.
     */
    public String getCheckNames() {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < checked.length; i++) {
            if (checked[i]) {
                if (names.length() > 0) {
                    names.append(",");
                }
                names.append(tags.get(i).paramName);
            }
        }
        return names.toString();
    }

    private void onCellClick(View view, int position) {
        if (multiSelect) {
            checked[position] = !checked[position];
        } else {
            // In single-select mode, tapping the tag that is already selected leaves it selected;
            // tapping position 2 of four gives false, false, true, false.
            for (int i = 0; i < checked.length; i++) {
                checked[i] = i == position;
            }
        }
        // Every entry is written, so entries that this tap unselected also get childChecked false.
        for (int i = 0; i < checked.length; i++) {
            tags.get(i).childChecked = checked[i];
        }
        refreshCells();
        if (onItemClickListens != null) {
            onItemClickListens.onItemClick(view, tags.get(position), position);
        }
    }

    private void refreshCells() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView cell = (TextView) getChildAt(i);
            cell.setBackgroundColor(getResources().getColor(checked[i] ? R.color.tag_cloud_checked_bg : R.color.tag_cloud_normal_bg));
            cell.setTextColor(getResources().getColor(checked[i] ? R.color.tag_cloud_checked_text : R.color.tag_cloud_normal_text));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit every cell fits in one row; padding is taken off the limit so that
        // rows wrap inside it.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Math.max keeps the limit from going negative when padding is larger than the given
            // width; height is unconstrained, so each cell takes its natural height.
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(maxWidth, 0), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth();
            // A cell starts a new row when it would pass the limit, unless it is the first cell of
            // a row, which stays even if it is wider. With limit 300, spacing 24 and three 120 px
            // cells, x goes to 144, then 288, and 288 + 120 = 408 > 300 wraps the third cell.
            if (x > 0 && x + w > maxWidth) {
                height += rowHeight + spacing;
                x = 0;
                rowHeight = 0;
            }
            x += w;
            // Taken before the spacing is added, so the trailing gap does not count toward the
            // width.
            usedWidth = Math.max(usedWidth, x);
            x += spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // Adds the height of the last row, which the wrap step never adds.
        height += rowHeight;
        int width = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec)
                : resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the same limit and wrap rule as onMeasure.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxWidth) {
                y += rowHeight + spacing;
                x = 0;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    private int dp(int value) {
        // Truncates to int; 12 dp at density 2.625 is 31.5 and gives 31.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface OnItemClickListens {
        void onItemClick(View view, Object data, int position);
    }
}
