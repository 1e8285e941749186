/*
 * A title bar that inflates its own layout, reads optional title and right texts from XML
 * attributes, and sends taps on the back area, the title and two right labels to a single
 * ISDKTitleBar listener. A tap on the title also opens or closes an optional drop-down popup set
 * through setSpinnerContentView; this happens before the listener is called and even when no
 * listener is set.
 */
package com.renralia.gtb.customui.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renralia.gtb.customui.R;

/**
 * 标题栏：左侧返回、标题（可带下拉）、右侧两个按钮，点击交给 ISDKTitleBar
 */
public class SDKTitleBar extends RelativeLayout implements View.OnClickListener {

    private TextView mTitle_TV;
    private View mLeft_Container;
    private TextView mRight_TV;
    private TextView mRight2_TV;
    private ISDKTitleBar mListener;
    private PopupWindow mDropDown;

    public SDKTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as the root attaches the layout as its children, so the
        // findViewById calls below find them.
        inflate(context, R.layout.sdk_view_titlebar, this);
        mTitle_TV = (TextView) findViewById(R.id.titlebar_title_tv);
        mLeft_Container = findViewById(R.id.titlebar_left_container);
        mRight_TV = (TextView) findViewById(R.id.titlebar_right_tv);
        mRight2_TV = (TextView) findViewById(R.id.titlebar_right2_tv);

        mTitle_TV.setOnClickListener(this);
        mLeft_Container.setOnClickListener(this);
        mRight_TV.setOnClickListener(this);
        mRight2_TV.setOnClickListener(this);

        // An attribute missing from the XML reads as null, and the layout's own text is then left
        // as it is.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SDKTitleBar);
        String titleText = a.getString(R.styleable.SDKTitleBar_titleText);
        String rightText = a.getString(R.styleable.SDKTitleBar_rightText);
        // The strings are read out before recycle, because the TypedArray must not be used after
        // recycle.
        a.recycle();
        if (titleText != null) {
            setTitle(titleText);
        }
        if (rightText != null) {
            setRight(rightText);
        }
    }

    public void setSDKTitlebarListener(ISDKTitleBar listener) {
        mListener = listener;
    }

    public void setTitle(CharSequence title) {
        mTitle_TV.setText(title);
    }

    public void setTitleDrawableRight(int drawableRes) {
        // The other sides get 0, so any drawable on them is cleared; passing 0 here also removes
        // the right icon.
        mTitle_TV.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0);
    }

    /**
     * The right words stay hidden until a text is set.
     */
    public void setRight(String text) {
        mRight_TV.setText(text);
        mRight_TV.setVisibility(VISIBLE);
    }

    /**
     * Like setRight, but for the second right label.
     */
    public void setRight2(String text) {
        mRight2_TV.setText(text);
        mRight2_TV.setVisibility(VISIBLE);
    }

    /**
     * Can hide the right label again after setRight has shown it.
     */
    public void setRightVisibility(int visibility) {
        mRight_TV.setVisibility(visibility);
    }

    /**
     * The content drops down under the title bar on a tap on the title, full width like
     * GtbNiceSpinner's popup.
     */
    public void setSpinnerContentView(View content) {
        // The popup is created once and then kept; later calls only swap its content, so the size
        // and background set here carry over.
        if (mDropDown == null) {
            mDropDown = new PopupWindow(getContext());
            mDropDown.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mDropDown.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mDropDown.setOutsideTouchable(true);
            // A focusable popup receives the back key, so back closes it.
            mDropDown.setFocusable(true);
            mDropDown.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.spinner_drawable));
        }
        mDropDown.setContentView(content);
    }

    public void dismissDropDown() {
        if (mDropDown != null) {
            mDropDown.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mTitle_TV) {
            if (mDropDown != null) {
                if (mDropDown.isShowing()) {
                    mDropDown.dismiss();
                } else {
                    // Anchored to the whole bar, so the popup opens below the bar and not below
                    // the title alone.
                    mDropDown.showAsDropDown(this);
                }
            }
        }
        // With no listener, only the drop-down reacts to taps.
        if (mListener == null) {
            return;
        }
        if (v == mLeft_Container) {
            mListener.onLeftClicked();
        } else if (v == mTitle_TV) {
            mListener.onTitleClicked();
        } else if (v == mRight_TV) {
            mListener.onRightClicked();
        } else if (v == mRight2_TV) {
            mListener.onRight2Clicked();
        }
    }
}
