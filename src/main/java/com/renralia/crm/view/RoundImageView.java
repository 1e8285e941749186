/*
 * Clips an ImageView's own drawing to a rounded rectangle covering the whole view, with the corner
 * radius given in dp by setRoundValue and kept in pixels.
 */
package com.renralia.crm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * 圆角图片：按 setRoundValue 给出的半径裁出圆角。
 */
public class RoundImageView extends ImageView {

    /**
     * Zero until setRoundValue is called, which gives square corners.
     */
    private float radiusPx;
    private Path clipPath = new Path();
    private RectF rect = new RectF();

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Corner radius in dp, e.g. 8.67 dp is 26 px at density 3.
     */
    public void setRoundValue(float radiusDp, Context context) {
        radiusPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusDp,
                context.getResources().getDisplayMetrics());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt from the current size on every draw, so a resize needs no extra
        // handling.
        clipPath.reset();
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.addRoundRect(rect, radiusPx, radiusPx, Path.Direction.CW);
        // save and restore limit the clip to the image, so later drawing on this canvas is not
        // clipped.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
