/*
 * Turns a TextView into a tap-to-toggle drop-down. A PopupWindow built in init holds whatever view
 * the caller supplies through setContentView, and it is shown below the anchor view, or below the
 * spinner itself when none is set. Touch releases and performOnTouchEvent both switch between
 * showDropDown and dismissDropDown. Each of these first animates the optional trailing arrow by
 * sweeping its drawable level between 0 and MAX_LEVEL. XML attributes choose the arrow resource,
 * its tint and whether the arrow is hidden; when it is hidden, no animation runs and setTintColor
 * does nothing.
 */
package com.renralia.gtb.customui.nicespinner;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renralia.gtb.customui.R;

public class GtbNiceSpinner extends TextView {
    private static final String INSTANCE_STATE = "instance_state";
    private static final String SELECTED_INDEX = "selected_index";
    private static final String IS_POPUP_SHOWING = "is_popup_showing";
    private PopupWindow popupWindow;
    private View contentView;
    private int textColor;
    private int backgroundSelector;
    /**
     * Upper bound of a Drawable level; the arrow animation runs between 0 and this value.
     */
    private static final int MAX_LEVEL = 10000;
    /**
     * Popup elevation in pixels, applied only on Lollipop and later.
     */
    private static final int DEFAULT_ELEVATION = 16;
    private Drawable arrowDrawable;
    private boolean isArrowHide;
    /**
     * View the popup drops down from; null means the spinner itself.
     */
    private View anchor;

    public GtbNiceSpinner(Context context) {
        super(context);
        init(context, null);
    }

    public GtbNiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public GtbNiceSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Shared by all three constructors; attrs is null from the one-argument constructor, so every
     * attribute read below then falls back to its default.
     */
    private void init(Context context, AttributeSet attrs) {
        getResources();

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NiceSpinner);
        //默认箭头图标
        int defaultArrowRes = R.drawable.arrow;
        // Resource id of the arrow, falling back to R.drawable.arrow when the arrowRes attribute
        // is absent.
        int arrowDrawable = typedArray.getResourceId(R.styleable.NiceSpinner_arrowRes, defaultArrowRes);
        //View可以被按下
        this.setClickable(true);
        popupWindow = new PopupWindow(context);
        // Being outside-touchable and focusable lets a touch outside the popup or the back key
        // close it, which then runs the dismiss listener below.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //XXX:自定义背景spinner_drawable.xml和边框
            popupWindow.setElevation(DEFAULT_ELEVATION);
            popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.spinner_drawable));
        } else {
            popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context,
                    R.drawable.drop_down_shadow));
        }

        //关闭时恢复箭头状态
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Covers dismissals that bypass dismissDropDown, such as a touch outside, so the
                // arrow still returns to its resting level.
                if (!isArrowHide) {
                    animateArrow(false);
                }
            }
        });

        isArrowHide = typedArray.getBoolean(R.styleable.NiceSpinner_hideArrow, false);

        if (!isArrowHide) {
            Drawable arrow = ContextCompat.getDrawable(context, arrowDrawable);
            // -1 serves as the "not set" marker, so a tint is applied only when the attribute
            // gives some other color value.
            int arrowTint = typedArray.getColor(R.styleable.NiceSpinner_arrowTint, -1);
            if (null != arrow) {
                // The wrapped drawable, not the raw resource, is what gets tinted here, tinted
                // again by setTintColor and animated by animateArrow.
                this.arrowDrawable = DrawableCompat.wrap(arrow);
                if (-1 != arrowTint) {
                    DrawableCompat.setTint(this.arrowDrawable, arrowTint);
                }
            }
            //XXX:自定义arrow
            setCompoundDrawablesWithIntrinsicBounds(null, null, this.arrowDrawable, null);
        }

        // Must come after every attribute read above, since the array cannot be used once
        // recycled.
        typedArray.recycle();
    }

    /**
     * The popup is created without content in init, and this is the only place content is given to
     * it.
     */
    public void setContentView(View contentView) {
        this.popupWindow.setContentView(contentView);
    }

    //PopupWindow宽度铺满，高度自适应内容
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Reapplied on every measure pass before the TextView measures itself; these sizes apply
        // to the popup only, not to this view.
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // Only the release of a touch toggles the popup, and the event still goes to TextView so
        // normal click handling keeps working.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            //判断PopupWindow是否弹出，打开或者关闭
            if (!popupWindow.isShowing()) {
                showDropDown();
            } else {
                dismissDropDown();
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Same toggle as a touch release, for callers that open or close the drop-down from code.
     */
    public void performOnTouchEvent() {
        if (!popupWindow.isShowing()) {
            showDropDown();
        } else {
            dismissDropDown();
        }
    }

    //通过drawable的level播放箭头动画
    private void animateArrow(boolean shouldRotateUp) {
        // Up sweeps the level from 0 to 10000 and down from 10000 to 0; each call starts from the
        // far end, not the current level.
        int start = shouldRotateUp ? 0 : MAX_LEVEL;
        int end = shouldRotateUp ? MAX_LEVEL : 0;
        // The animator drives the drawable's setLevel, so the arrow changes only if the drawable
        // draws differently by level.
        ObjectAnimator animator = ObjectAnimator.ofInt(arrowDrawable, "level", start, end);
        animator.setInterpolator(new LinearOutSlowInInterpolator());
        animator.start();
    }

    public void dismissDropDown() {
        if (!isArrowHide) {
            //结束动作
            animateArrow(false);
        }
        popupWindow.dismiss();
    }

    public void showDropDown() {

        if (!isArrowHide) {
            //开始旋转
            animateArrow(true);
        }

        //没有设置anchor时以自身为锚点
        popupWindow.showAsDropDown(anchor == null ? this : anchor);
    }

    /**
     * resId is a color resource resolved against the view's context; it replaces any arrowTint
     * from XML and does nothing when the arrow is hidden or was never loaded.
     */
    public void setTintColor(@ColorRes int resId) {
        if (!(null == arrowDrawable || isArrowHide)) {
            DrawableCompat.setTint(arrowDrawable, ContextCompat.getColor(getContext(), resId));
        }
    }

    /**
     * Takes effect on the next showDropDown; passing null goes back to anchoring on the spinner.
     */
    public void setAnchorView(View anchor) {
        this.anchor = anchor;
    }
}
