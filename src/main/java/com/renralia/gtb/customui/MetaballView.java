/*
 * Draws a looping loading animation in which a ball moves back and forth over a row of four evenly
 * spaced dots, and each dot grows as the ball comes near it. Each onDraw works out the ball's
 * place from the uptime clock, so no animation state is stored between frames, and it asks for the
 * next frame while the view is visible.
 */
package com.renralia.gtb.customui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载动画：一个小球在一排圆点间来回移动，靠近圆点时圆点变大
 */
public class MetaballView extends View {

    private static final int DOT_COUNT = 4;
    private static final long CYCLE_MS = 2000;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MetaballView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(getResources().getColor(R.color.sdk_btn_bgcolor_main));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        // The radius must fit both half the height and a quarter of one dot's slot; for example,
        // width 400 and height 40 give min(20, 400/16=25) = 20.
        float radius = Math.min(height / 2f, width / (DOT_COUNT * 4f));
        float step = width / (float) DOT_COUNT;
        float cy = getPaddingTop() + height / 2f;

        // The ball runs from the first dot to the last and back once per cycle.
        float phase = (SystemClock.uptimeMillis() % CYCLE_MS) / (float) CYCLE_MS;
        // This is a triangle wave: phase 0 gives pos 0, phase 0.5 gives pos 1, and phases 0.25 and
        // 0.75 both give pos 0.5.
        float pos = phase < 0.5f ? phase * 2 : (1 - phase) * 2;
        float ballX = getPaddingLeft() + step / 2 + pos * step * (DOT_COUNT - 1);
        canvas.drawCircle(ballX, cy, radius, mPaint);

        for (int i = 0; i < DOT_COUNT; i++) {
            float x = getPaddingLeft() + step / 2 + i * step;
            // near is 1 when the ball is on the dot and falls linearly to 0 one step away, so a
            // dot's radius runs from 0.5 to 0.9 times radius.
            float near = Math.max(0f, 1 - Math.abs(ballX - x) / step);
            canvas.drawCircle(x, cy, radius * (0.5f + 0.4f * near), mPaint);
        }

        // The redraw loop stops once the view is not VISIBLE, and any later draw starts it again.
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
