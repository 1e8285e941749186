/*
 * Draws a column of letters, each centred in a square cell, with the block centred vertically in
 * the view. onTouchEvent maps the touch y to a cell using the same top offset as onDraw,
 * highlights that letter and reports it once per change. Lifting or cancelling the touch clears
 * the highlight.
 */
package com.renralia.crm.view.sortlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renralia.crm.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 字母索引条：竖排显示字母，触摸或滑过时报告所在字母。
 */
public class SideBar extends View {

    private List<String> letters = new ArrayList<String>();
    /**
     * Side of each letter's square cell, and the letter's text size, in px.
     */
    private int cellSize;
    private int textSize;
    /**
     * Index of the highlighted letter, or -1 when there is none.
     */
    private int choose = -1;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows letters top to bottom, each in a cell of cellSizePx with text of textSizePx.
     */
    public void reSetData(List<String> letters, int cellSizePx, int textSizePx) {
        this.letters = letters;
        this.cellSize = cellSizePx;
        this.textSize = textSizePx;
        choose = -1;
        // requestLayout is needed because the measured size depends on the letter count and
        // cellSize.
        requestLayout();
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(cellSize + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        // 26 letters in 40 px cells need 1040 px plus padding.
        int height = resolveSize(cellSize * letters.size() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * The letters are centred as a block in the view's height.
     */
    private int getLettersTop() {
        return (getHeight() - cellSize * letters.size()) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        int top = getLettersTop();
        float x = getWidth() / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(getResources().getColor(i == choose ? R.color.sidebar_letter_chosen : R.color.sidebar_letter));
            // Subtracting the mean of ascent and descent centres the glyphs on the middle of the
            // cell; with cellSize 40, ascent -28 and descent 7, the baseline is top + 40i + 30.5.
            float baseline = top + cellSize * i + cellSize / 2f - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(letters.get(i), x, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // floor keeps touches above the block negative: with top 100 and cellSize 40, y 90 gives
        // -1, which is ignored, where a plain int cast would give 0; y 185 gives 2.
        int index = (int) Math.floor((event.getY() - getLettersTop()) / cellSize);
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(0x00000000);
                choose = -1;
                invalidate();
                break;
            default:
                setBackgroundColor(getResources().getColor(R.color.sidebar_touch_bg));
                // Down and move events land here; the listener fires only when the index changes
                // to a valid cell, so sliding within one cell reports it once.
                if (index != choose && index >= 0 && index < letters.size()) {
                    choose = index;
                    onTouchingLetterChangedListener.onTouchingLetterChanged(letters.get(index));
                    invalidate();
                }
                break;
        }
        // Consuming every event keeps the move and up events coming to this view.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
