/*
 * A labelled row widget. The left TextView shows text and an optional icon, while the right side
 * shows either a read-only TextView or an EditText, chosen once from XML attributes. init inflates
 * the layout, reads the styled attributes, shows one right-side view, and pushes the values
 * through setLeft and setRight. The rightEditable flag set there decides which right-side view
 * every later setRight and getRightText call uses. A listener can hear about right-side changes
 * from typing or from setRight.
 */
package com.renralia.gtb.customui.contentView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renralia.gtb.customui.R;

public class ContentView extends RelativeLayout {

    private TextView leftLabel;
    private TextView rightLabel;
    private EditText rightEdit;


    private Drawable leftIcon;
    private String leftText;

    private Drawable rightIcon;
    private String rightText;
    private String rightTextHint;
    private boolean rightEditable = false;
    private int inputType = InputType.TYPE_CLASS_TEXT;

    private int mLeftIconSize;
    private int mLeftIconAlign;
    private int mRightIconSize;
    private int mRightIconAlign;


    public static final int ICON_ALIGN_LEFT = 0;
    public static final int ICON_ALIGN_RIGHT = 1;

    public ContentView(Context context) {
        super(context);
        init(null, 0);
    }

    public ContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public ContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * This must run before any setter, because it assigns the child view fields; the layout is
     * inflated directly into this RelativeLayout.
     */
    private void init(AttributeSet attrs, int defStyle) {
        inflate(getContext(),R.layout.content_view, this);

        leftLabel = (TextView) findViewById(R.id.content_left_label);
        rightLabel = (TextView) findViewById(R.id.content_right_label);
        rightEdit = (EditText) findViewById(R.id.content_right_edit);

        // If the dimension resource lookup fails, this falls back to 25dp in pixels, for example
        // 50 px at density 2.0.
        int defSize;
        try {
            defSize = getResources().getDimensionPixelSize(R.dimen.content_view_default_icon_size);
        } catch (Exception e) {
            defSize = (int)(25 * getResources().getDisplayMetrics().density);
        }

        // The values are copied into fields so the TypedArray can be recycled right after reading
        // them.
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.ContentView, defStyle, 0);
        leftText = a.getString(R.styleable.ContentView_contentViewLeftText);
        leftIcon = a.getDrawable(R.styleable.ContentView_contentViewLeftIcon);
        mLeftIconSize = a.getDimensionPixelSize(R.styleable.ContentView_contentViewLeftIconSize, defSize);
        mLeftIconAlign = a.getDimensionPixelSize(R.styleable.ContentView_contentViewLeftIconAlign, ICON_ALIGN_LEFT);

        rightText = a.getString(R.styleable.ContentView_contentViewRightText);
        rightTextHint = a.getString(R.styleable.ContentView_contentViewRightTextHint);
        rightIcon = a.getDrawable(R.styleable.ContentView_contentViewRightIcon);

        mRightIconSize = a.getDimensionPixelSize(R.styleable.ContentView_contentViewRightIconSize, defSize);
        mRightIconAlign = a.getDimensionPixelSize(R.styleable.ContentView_contentViewRightIconAlign, ICON_ALIGN_RIGHT);

        rightEditable = a.getBoolean(R.styleable.ContentView_contentViewRightEditable, false);
        inputType = a.getInt(R.styleable.ContentView_contentViewRightInputType, InputType.TYPE_CLASS_TEXT);
        a.recycle();

        // Only number and phone input types are applied to the EditText; any other value leaves
        // the EditText's input type unchanged.
        if (rightEditable) {
            rightLabel.setVisibility(GONE);
            rightEdit.setVisibility(VISIBLE);
            if (inputType == InputType.TYPE_CLASS_NUMBER) {
                rightEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
            if (inputType == InputType.TYPE_CLASS_PHONE) {
                rightEdit.setInputType(InputType.TYPE_CLASS_PHONE);
            }
        } else {
            rightLabel.setVisibility(VISIBLE);
            rightEdit.setVisibility(GONE);
        }

        // Update TextView with attributes
        setLeft(leftText, leftIcon, mLeftIconAlign);
        setRight(rightText, rightIcon, mRightIconAlign, rightTextHint);
    }

    /**
     * Sets the left text with an image
     *
     * @param text the text to be set
     * @param icon the drawable icon to be drawn left or right
     * @param iconAlign ICON_ALIGN_LEFT or ICON_ALIGN_RIGHT
     */
    public void setLeft(String text, Drawable icon, int iconAlign) {
        leftLabel.setText(text);
        checkAlign(leftLabel, resizeDrawable(icon, mLeftIconSize, mLeftIconSize), iconAlign);

    }

    public void setLeft(String text) {
        leftLabel.setText(text);
    }

    /**
     * Writes the text, hint and icon to whichever right view is in use; unlike setRight(String,
     * boolean), it never calls the listener itself.
     */
    public void setRight(String text, Drawable icon, int iconAlign, String hint) {

        if (rightEditable) {
            rightEdit.setText(text);
            rightEdit.setHint(hint);
            checkAlign(rightEdit, resizeDrawable(icon, mRightIconSize, mRightIconSize), iconAlign);
        } else {
            rightLabel.setText(text);
            rightLabel.setHint(hint);
            checkAlign(rightLabel, resizeDrawable(icon, mRightIconSize, mRightIconSize), iconAlign);
        }
    }

    public void setRight(String text) {
        setRight(text, true);
    }

    /**
     * When isNotify is true and a listener is set, the listener is called directly after the text
     * is written, for either right view.
     */
    public void setRight(String text, boolean isNotify) {
        if (rightEditable) {
            rightEdit.setText(text);
        } else {
            rightLabel.setText(text);
        }
        if (rightTextChangeListener != null && isNotify) {
            rightTextChangeListener.onRightTextChange(this);
        }
    }

    /**
     * Any value other than ICON_ALIGN_RIGHT puts the icon on the left. setCompoundDrawables
     * replaces all four slots, so an icon set earlier on the other side is removed.
     */
    protected void checkAlign(TextView label, Drawable icon, int iconAlign) {
        if (iconAlign == ICON_ALIGN_RIGHT) {
            label.setCompoundDrawables(null, null, icon, null);
        } else {
            label.setCompoundDrawables(icon, null, null, null);
        }
    }

    /**
     * Scales the icon to fit the box while keeping its aspect ratio, rounding to the nearest
     * pixel. For example, a 50x100 icon in a 25 px box gets scale min(0.5, 0.25) = 0.25 and bounds
     * 13x25. Bounds are required because setCompoundDrawables draws with them; null passes through
     * unchanged.
     */
    protected Drawable resizeDrawable(Drawable icon, int maxWidth, int maxHeight) {
        if (icon != null) {
            final float iconWidth = icon.getIntrinsicWidth();
            final float iconHeight = icon.getIntrinsicHeight();
            float scale;

            // calculate the scale
            scale = Math.min(maxWidth / iconWidth, maxHeight / iconHeight);

            icon.setBounds(0, 0, (int) (iconWidth * scale + 0.5f), (int) (iconHeight * scale + 0.5f));
        }

        return icon;
    }

    /**
     * Reads from the EditText when editable, otherwise from the label; it returns an empty string
     * only if the view fields are null.
     */
    public CharSequence getRightText() {
        if(rightEditable && rightEdit != null)
        {
            return rightEdit.getText().toString();
        }else if(rightLabel!=null){
            return rightLabel.getText().toString();
        }else{
            return "";
        }

    }


    public interface OnRightTextChangeListener {
        void onRightTextChange(View view);
    }

    public OnRightTextChangeListener rightTextChangeListener;

    private TextWatcher rightTextWatcher;

    /**
     * Removing the previous watcher before adding a new one keeps repeated calls from stacking
     * duplicate notifications. The watcher is attached to the EditText even when the right side is
     * a label.
     */
    public void setOnRightTextChangeListener(final OnRightTextChangeListener listener) {
        this.rightTextChangeListener = listener;

        if (rightTextWatcher != null) {
            rightEdit.removeTextChangedListener(rightTextWatcher);
        }
        rightTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The field is read when the text changes rather than captured at registration, so
                // setting the public field to null stops notifications without removing the
                // watcher.
                if (rightTextChangeListener != null) {
                    rightTextChangeListener.onRightTextChange(ContentView.this);
                }

            }
        };
        rightEdit.addTextChangedListener(rightTextWatcher);

    }


}
