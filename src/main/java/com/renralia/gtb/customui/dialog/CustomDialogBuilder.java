/*
 * Builds a dialog from one inflated layout. Chained setters fill in the title, an input field, a
 * custom content layout, a list and two buttons, and each setter shows its section. build() puts
 * the same root view into a new Dialog and wires the buttons. The views stay in the builder, so
 * getContent and content() can read them while the dialog is showing. The one root view goes into
 * whatever Dialog build() creates, so one builder backs one dialog.
 */
package com.renralia.gtb.customui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.ColorInt;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.text.InputType;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renralia.gtb.customui.R;

/**
 * 通用对话框：标题、内容（输入框/自定义布局/列表）、左右按钮
 */
public class CustomDialogBuilder {

    private final Context mContext;
    private final boolean mCancelable;
    private final View mRootView;
    private final TextView mTitle_TV;
    private final ViewGroup mContent_Container;
    private final ListView mList_LV;
    private final EditText mEdit_ET;
    private final TextView mLeft_BTN;
    private final TextView mRight_BTN;
    /**
     * Stays null until content(int) is called.
     */
    private View mContentView;
    /**
     * The listeners are read only when a button is clicked, so setting one after build() still
     * takes effect.
     */
    private DialogInterface.OnClickListener mLeftListener;
    private DialogInterface.OnClickListener mRightListener;

    public CustomDialogBuilder(Context context) {
        this(context, true);
    }

    /**
     * cancelable: whether back and a tap outside close the dialog.
     */
    public CustomDialogBuilder(Context context, boolean cancelable) {
        mContext = context;
        mCancelable = cancelable;
        mRootView = LayoutInflater.from(context).inflate(R.layout.sdk_dialog_custom, null);
        mTitle_TV = (TextView) mRootView.findViewById(R.id.sdk_dialog_title);
        mContent_Container = (ViewGroup) mRootView.findViewById(R.id.sdk_dialog_content);
        mList_LV = (ListView) mRootView.findViewById(R.id.sdk_dialog_list);
        mEdit_ET = (EditText) mRootView.findViewById(R.id.sdk_dialog_edit);
        mLeft_BTN = (TextView) mRootView.findViewById(R.id.sdk_dialog_left_btn);
        mRight_BTN = (TextView) mRootView.findViewById(R.id.sdk_dialog_right_btn);
    }

    public CustomDialogBuilder title(String title) {
        mTitle_TV.setText(title);
        mTitle_TV.setVisibility(View.VISIBLE);
        return this;
    }

    public CustomDialogBuilder title(@StringRes int title) {
        return title(mContext.getString(title));
    }

    /**
     * The color is set first, and the plain title overload then sets the text and shows the title.
     */
    public CustomDialogBuilder title(@ColorInt int color, String title) {
        mTitle_TV.setTextColor(color);
        return title(title);
    }

    public CustomDialogBuilder leftBtn(String text, DialogInterface.OnClickListener listener) {
        mLeft_BTN.setText(text);
        mLeft_BTN.setVisibility(View.VISIBLE);
        mLeftListener = listener;
        return this;
    }

    public CustomDialogBuilder leftBtn(@StringRes int text, DialogInterface.OnClickListener listener) {
        return leftBtn(mContext.getString(text), listener);
    }

    public CustomDialogBuilder leftBtn(@ColorInt int color, String text, DialogInterface.OnClickListener listener) {
        mLeft_BTN.setTextColor(color);
        return leftBtn(text, listener);
    }

    /**
     * The overloads chain: the size is set here, the color in the next overload, and the text,
     * visibility and listener in the last.
     */
    public CustomDialogBuilder leftBtn(@ColorInt int color, String text, float textSizeSp, DialogInterface.OnClickListener listener) {
        mLeft_BTN.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        return leftBtn(color, text, listener);
    }

    public CustomDialogBuilder rightBtn(String text, DialogInterface.OnClickListener listener) {
        mRight_BTN.setText(text);
        mRight_BTN.setVisibility(View.VISIBLE);
        mRightListener = listener;
        return this;
    }

    public CustomDialogBuilder rightBtn(@StringRes int text, DialogInterface.OnClickListener listener) {
        return rightBtn(mContext.getString(text), listener);
    }

    public CustomDialogBuilder rightBtn(@ColorInt int color, String text, DialogInterface.OnClickListener listener) {
        mRight_BTN.setTextColor(color);
        return rightBtn(text, listener);
    }

    public CustomDialogBuilder rightBtn(@ColorInt int color, String text, float textSizeSp, DialogInterface.OnClickListener listener) {
        mRight_BTN.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        return rightBtn(color, text, listener);
    }

    /**
     * An input field (shown when show is true) with the given hint; numbers only.
     */
    public CustomDialogBuilder text(boolean show, String hint) {
        return text(show, hint, false);
    }

    /**
     * anyText true lets the field take any text instead of numbers only.
     */
    public CustomDialogBuilder text(boolean show, String hint, boolean anyText) {
        mEdit_ET.setHint(hint);
        // TYPE_CLASS_NUMBER without signed or decimal flags limits the field to digits.
        mEdit_ET.setInputType(anyText ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_CLASS_NUMBER);
        mEdit_ET.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Inflated at once, so the caller can look up its views before build().
     */
    public CustomDialogBuilder content(@LayoutRes int layout) {
        // A second content call replaces the earlier layout instead of stacking under it.
        mContent_Container.removeAllViews();
        // Inflating with the container as parent but not attached gives the view the container's
        // layout params; addView then attaches it.
        mContentView = LayoutInflater.from(mContext).inflate(layout, mContent_Container, false);
        mContent_Container.addView(mContentView);
        mContent_Container.setVisibility(View.VISIBLE);
        return this;
    }

    public View content() {
        return mContentView;
    }

    public CustomDialogBuilder listContent(BaseAdapter adapter) {
        mList_LV.setAdapter(adapter);
        mList_LV.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * The text typed into the text(...) field.
     */
    public String getContent() {
        // Reads the field whether or not it is shown.
        return mEdit_ET.getText().toString();
    }

    /**
     * Either button runs its listener (none: it only closes) and closes the dialog.
     */
    public Dialog build() {
        final Dialog dialog = new Dialog(mContext, R.style.CustomUIStyle_SimpleCustomDialog);
        dialog.setContentView(mRootView);
        // One flag controls both the back key and taps outside the dialog.
        dialog.setCancelable(mCancelable);
        dialog.setCanceledOnTouchOutside(mCancelable);
        mLeft_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLeftListener != null) {
                    // Left reports BUTTON_NEGATIVE and right reports BUTTON_POSITIVE, so one
                    // listener can tell them apart.
                    mLeftListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
                // The listener runs while the dialog is still showing, and the dialog is dismissed
                // after it returns.
                dialog.dismiss();
            }
        });
        mRight_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRightListener != null) {
                    mRightListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
                dialog.dismiss();
            }
        });
        return dialog;
    }
}
