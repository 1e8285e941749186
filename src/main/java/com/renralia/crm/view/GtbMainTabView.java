/*
 * A tab item for a bottom bar, made of an icon, a text label and a small cart badge image, all
 * configured through GtbMainTabView XML attributes. initView inflates the item layout, reads the
 * label, the normal and pressed image ids, the normal and pressed color ids and an initial
 * selected flag, then applies them. setSelected applies those same stored values again for the new
 * state. setShowNum shows or hides the badge.
 */
package com.renralia.crm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.hllbase.base.utils.StringUtils;

public class GtbMainTabView extends RelativeLayout {

    private ImageView tabImg;
    private TextView tabText;
    private ImageView iv_cart_num_icon;
    private String text;
    private int imgResNormal;
    private int imgResPress;
    private int textColorNormal;
    private int textColorPress;

    public GtbMainTabView(Context context) {
        super(context);
        initView(null, 0);
    }

    public GtbMainTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, 0);
    }

    public GtbMainTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs, defStyle);
    }

    /**
     * 初始化界面
     */
    private void initView(AttributeSet attrs, int defStyle) {
        inflate(getContext(), R.layout.view_main_tab_item, this);
        tabImg = (ImageView) findViewById(R.id.tab_img);
        tabText = (TextView) findViewById(R.id.tab_text);
        iv_cart_num_icon = (ImageView) findViewById(R.id.iv_cart_num_icon);
        // The one-argument constructor passes null attrs, so every value below falls back to its
        // default.
        TypedArray array = getContext().obtainStyledAttributes(
                attrs, R.styleable.GtbMainTabView, defStyle, 0);

        // 属性下标对应 R.styleable.GtbMainTabView 中的顺序
        text = array.getString(3);
        // A default of 0 means the attribute is absent, and the setters below skip ids that are
        // not positive, so the layout's own image and color remain.
        imgResNormal = array.getResourceId(0, 0);
        imgResPress = array.getResourceId(1, 0);
        textColorNormal = array.getResourceId(4, 0);
        textColorPress = array.getResourceId(5, 0);
        boolean selected = array.getBoolean(2, false);
        // Recycled only after every value has been read out of the array.
        array.recycle();
        setTabImg(selected, imgResPress, imgResNormal);
        setTabText(selected, text, textColorPress, textColorNormal);
    }

    @Override
    public void setSelected(boolean selected) {
        // Only swaps the icon and text color from the stored values; the label text is applied
        // again only when it is non-empty.
        setTabImg(selected, imgResPress, imgResNormal);
        setTabText(selected, text, textColorPress, textColorNormal);
    }

    /**
     * 根据选中状态设置图像
     */
    public void setTabImg(boolean selected, int resPress, int resNorml) {
        if (selected) {
            if (resPress > 0) {
                tabImg.setImageResource(resPress);
            }
        } else {
            if (resNorml > 0) {
                tabImg.setImageResource(resNorml);
            }
        }
    }

    /**
     * 根据选中状态设置文本
     */
    public void setTabText(boolean selected, String text, int colorPress, int colorNorml) {
        // Text that StringUtils.isEmpty reports as empty leaves the current label unchanged.
        if (!StringUtils.isEmpty(text)) {
            tabText.setText(text);
        }
        if (selected) {
            if (colorPress > 0) {
                // The argument is a color resource id, resolved to a color here.
                tabText.setTextColor(getResources().getColor(colorPress));
            }
        } else {
            if (colorNorml > 0) {
                tabText.setTextColor(getResources().getColor(colorNorml));
            }
        }
    }

    /**
     * 显示或隐藏购物车的小图标提示
     */
    public void setShowNum(boolean flag) {
        if (flag) {
            iv_cart_num_icon.setVisibility(VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden badge takes up no space in the layout.
            iv_cart_num_icon.setVisibility(GONE);
        }
    }
}
