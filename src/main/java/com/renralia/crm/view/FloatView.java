/*
 * An image view the user can drag around the screen, where a touch that ends close to where it
 * began counts as a click. onTouchEvent reads raw screen coordinates for every event. On a move it
 * shifts the view by the distance since the previous event, clamped to the screen width and to the
 * display height less 260 pixels. On release it compares the final point with the recorded start
 * point to choose between a drag and a click. Every touch event is consumed.
 */
package com.renralia.crm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 拖拽的view
 */
public class FloatView extends ImageView {
    private float x;
    private float y;
    private float oldOffsetX;
    private float oldOffsetY;
    /**
     * 0 while no move has happened, so each event resets the start point. The first move sets it
     * to 1, which freezes the start point, and it returns to 0 after a release that counts as a
     * drag.
     */
    private int tag = 0;//悬浮球 所需成员变量
    private ClickListner clickListner;
    int dx, dy;

    public FloatView(Context context) {
        super(context);
    }

    public FloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setClickListner(ClickListner clickListner) {
        this.clickListner = clickListner;
    }

    private int lastX;
    private int lastY;
    private int screenWidth = getResources().getDisplayMetrics().widthPixels; //屏幕宽度
    /**
     * Bottom limit for dragging: the display height minus 260 pixels.
     */
    private int screenHeight = getResources().getDisplayMetrics().heightPixels - 260;  //屏幕高度
    /**
     * Click threshold in pixels, e.g. a touch starting at (100,100) and released at (115,110)
     * moves at most 20 on each axis and counts as a click.
     */
    private int controlledSpace = 20;//误差范围


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        x = event.getRawX();
        y = event.getRawY();

        if (tag == 0) {
            oldOffsetX = x;
            oldOffsetY = y;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                //按下并移动
                //让悬浮球跟随移动而移动
                x = x + (int) (x - lastX) / 3;
                y = y + (int) (y - lastY) / 3;
                tag = 1;
                // Movement since the previous event, e.g. lastX 200 and raw x 230 give dx 30,
                // shifting the view 30 pixels right.
                dx = (int) event.getRawX() - lastX;
                dy = (int) event.getRawY() - lastY;

                int left = getLeft() + dx;
                int top = getTop() + dy;
                int right = getRight() + dx;
                int bottom = getBottom() + dy;
                // 设置不能出界
                if (left < 0) {
                    left = 0;
                    right = left + getWidth();
                }

                if (right > screenWidth) {
                    right = screenWidth;
                    left = right - getWidth();
                }
                if (top < 0) {
                    top = 0;
                    bottom = top + getHeight();
                }

                if (bottom > screenHeight) {
                    bottom = screenHeight;
                    top = bottom - getHeight();
                }
                layout(left, top, right, bottom);

                // Updating these makes the next move's delta incremental rather than measured from
                // the touch-down point.
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;

            case MotionEvent.ACTION_UP:
                //计算移动距离  判断是否为拖动
                float returnX = x;
                float returnY = y;
                float mExceedX = Math.abs(returnX - oldOffsetX);
                float mExceedY = Math.abs(returnY - oldOffsetY);
                // Compares the raw release point with the start point held while the tag was 0.
                if (mExceedX > controlledSpace || mExceedY > controlledSpace) {
                    tag = 0;
                } else {
                    if (clickListner != null) {
                        clickListner.onClick();
                    }
                }
                break;
        }
        // Returning true for every action keeps the whole gesture coming to this view.
        return true;
    }

    public interface ClickListner {
        void onClick();
    }
}
