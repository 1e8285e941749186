/*
 * Inflates the customer search layout into this RelativeLayout when it is constructed. The one-
 * and two-argument constructors chain down to the three-argument one, which does the inflation.
 */
package com.renralia.crm.usercenter.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.renralia.crm.R;

/**
 * 客户搜索布局
 */
public class CustomerSearchView extends RelativeLayout {

    private LayoutInflater mInflater;

    public CustomerSearchView(Context context) {
        this(context, null);
    }

    public CustomerSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomerSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mInflater = LayoutInflater.from(context);
        initView(attrs, defStyleAttr);
    }

    private void initView(AttributeSet attrs, int defStyleAttr) {
        // Passing this view as the root attaches the inflated children directly to it, so no extra
        // wrapper sits between this layout and its content.
        inflate(getContext(), R.layout.view_customer_search, this);
    }
}
