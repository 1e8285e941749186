/*
 * Wraps an included title bar layout in a fluent builder. The constructor hides the title and the
 * three side text views, and callers then reveal and fill only the parts they need. Each side is a
 * TitleBarSide bound to one TextView that sets its text, sized icons and click handling. Its
 * build() makes that side visible and returns the enclosing bar for further chaining. Icons are
 * scaled to fixed heights, read from dimension resources once at construction, while keeping each
 * drawable's aspect ratio.
 */
package com.renralia.gtb.customui.titlebar;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renralia.gtb.customui.R;
import com.renralia.hllbase.base.utils.ObjectUtils;
import com.renralia.hllbase.base.utils.ViewUtils;

import java.lang.reflect.Method;

/**
 * simple titlebar
 */
public class SimpleTitleBar {

    /**
     * The looked-up container goes straight to the constructor, which hands it to
     * ObjectUtils.checkNullAndThrow before any other use.
     */
    public static SimpleTitleBar from(Activity activity) {
        return new SimpleTitleBar(activity.findViewById(R.id.sdk_titlebar));
    }

    public static SimpleTitleBar from(View rootView) {
        return new SimpleTitleBar(rootView.findViewById(R.id.sdk_titlebar));
    }

    /**
     * Public ids let callers find these views or match them in a shared click listener.
     */
    public static final int ID_TITLE = R.id.titlebar_title_tv;

    public static final int ID_LEFT = R.id.titlebar_left_tv;

    public static final int ID_RIGHT = R.id.titlebar_right_tv;

    private View mTitleBarContainer;
    private Resources mResources;
    /**
     * Pixel height for icon(), which replaces the side's text.
     */
    private final int mSideIconSize;
    /**
     * Pixel height for leftIcon() and rightIcon(), which sit beside the text.
     */
    private final int mSideCompoundIconSize;

    private TextView mTitle_TV;

    private ViewGroup mLeft_Container;
    private TextView mLeft_TV;
    private ViewGroup mRight_Container;
    private TextView mRight_TV;
    private TextView mRight2_TV;
    private TitleBarSide mLeft_TBS;
    private TitleBarSide mRight_TBS;
    private TitleBarSide mRight2_TBS;

    /**
     * Package-private; outside this package, instances come from the from() factories.
     */
    SimpleTitleBar(View titlebarContainer) {
        ObjectUtils.checkNullAndThrow(titlebarContainer, "no included titlebar layout");
        mTitleBarContainer = titlebarContainer;
        // The container is forced visible while its title and sides start hidden, so only what the
        // caller configures shows.
        mTitleBarContainer.setVisibility(View.VISIBLE);
        mResources = mTitleBarContainer.getResources();
        mSideIconSize = mResources.getDimensionPixelSize(R.dimen.sdk_titlebar_icon_size);
        mSideCompoundIconSize = mResources.getDimensionPixelSize(R.dimen.sdk_titlebar_sideicon_size);

        mTitle_TV = (TextView) mTitleBarContainer.findViewById(ID_TITLE);
        mLeft_Container = (ViewGroup) mTitleBarContainer.findViewById(R.id.titlebar_left_container);
        // Side views are searched inside their own containers, so both containers must exist in
        // the layout.
        mLeft_TV = (TextView) mLeft_Container.findViewById(ID_LEFT);
        mRight_Container = (ViewGroup) mTitleBarContainer.findViewById(R.id.titlebar_right_container);
        mRight_TV = (TextView) mRight_Container.findViewById(ID_RIGHT);
        mRight2_TV = (TextView) mRight_Container.findViewById(R.id.titlebar_right2_tv);

        mLeft_TBS = new TitleBarSide(mLeft_TV);
        mRight_TBS = new TitleBarSide(mRight_TV);
        mRight2_TBS = new TitleBarSide(mRight2_TV);

        mTitle_TV.setText(null);
        ViewUtils.setViewGone(mTitle_TV);
    }

    public SimpleTitleBar title(@StringRes int titleTextId) {
        return title(mResources.getString(titleTextId));
    }

    /**
     * Setting any title, even an empty one, makes the title view visible.
     */
    public SimpleTitleBar title(CharSequence titleText) {
        ViewUtils.setViewVisible(mTitle_TV);
        mTitle_TV.setText(titleText);
        return this;
    }

    public TitleBarSide leftSide() {
        return mLeft_TBS;
    }

    public TitleBarSide rightSide() {
        return mRight_TBS;
    }

    public TitleBarSide rightSide2() {
        return mRight2_TBS;
    }

    public SimpleTitleBar gone() {
        ViewUtils.setViewGone(mTitleBarContainer);
        return this;
    }

    public SimpleTitleBar visible() {
        ViewUtils.setViewVisible(mTitleBarContainer);
        return this;
    }

    /**
     * Identity comparisons; the second right view matches none of these three checks.
     */
    public boolean isLeftSideView(View view) {
        return view == mLeft_TV;
    }

    public boolean isRightSideView(View view) {
        return view == mRight_TV;
    }

    public boolean isTitleView(View view) {
        return view == mTitle_TV;
    }

    /**
     * Inner rather than static, so it can reach the bar's resources and icon sizes and return the
     * enclosing bar from build().
     */
    public class TitleBarSide {
        private final TextView mTextView;

        /**
         * Each side starts empty and gone; text or icon calls alone do not show it, only visible()
         * or build() does.
         */
        TitleBarSide(TextView tv) {
            mTextView = tv;
            mTextView.setText(null);
            ViewUtils.setViewGone(mTextView);
        }

        public TitleBarSide text(@StringRes int titleTextId) {
            return text(mResources.getString(titleTextId));
        }

        public TitleBarSide text(CharSequence text) {
            mTextView.setText(text);
            return this;
        }

        public TitleBarSide icon(@DrawableRes int iconId) {
            return icon(mResources.getDrawable(iconId));
        }

        /**
         * Clears the text so the side shows the icon alone; setting all four edges at once also
         * removes any icon set earlier on another edge.
         */
        public TitleBarSide icon(Drawable icon) {
            setWidthAndHeight(icon, mSideIconSize);
            mTextView.setText(null);
            mTextView.setCompoundDrawables(icon, null, null, null);
            return this;
        }

        public TitleBarSide leftIcon(@DrawableRes int iconId) {
            return leftIcon(mResources.getDrawable(iconId));
        }

        /**
         * Keeps the text and puts the icon before it; a right icon set earlier is removed, because
         * all four edges are set together.
         */
        public TitleBarSide leftIcon(Drawable icon) {
            setWidthAndHeight(icon, mSideCompoundIconSize);
            mTextView.setCompoundDrawables(icon, null, null, null);
            return this;
        }

        public TitleBarSide rightIcon(@DrawableRes int iconId) {
            return rightIcon(mResources.getDrawable(iconId));
        }

        /**
         * Keeps the text and puts the icon after it; a left icon set earlier is removed in the
         * same way.
         */
        public TitleBarSide rightIcon(Drawable icon) {
            setWidthAndHeight(icon, mSideCompoundIconSize);
            mTextView.setCompoundDrawables(null, null, icon, null);
            return this;
        }

        public TitleBarSide click(View.OnClickListener l) {
            mTextView.setOnClickListener(l);
            return this;
        }

        /**
         * Binds by name. On every click, the no-argument method is looked up among the handler
         * class's own declared methods, not inherited ones, and made accessible so private methods
         * work, then invoked. A missing method or any exception it throws surfaces as a
         * RuntimeException at click time, not here.
         */
        public TitleBarSide click(final Object handler, final String method) {
            mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Method method1 = handler.getClass().getDeclaredMethod(method);
                        method1.setAccessible(true);
                        method1.invoke(handler);
                    } catch (Exception e) {
                        throw new RuntimeException("click target invoke error : ", e);
                    }
                }
            });
            return this;
        }

        public TitleBarSide gone() {
            ViewUtils.setViewGone(mTextView);
            return this;
        }

        public TitleBarSide visible() {
            ViewUtils.setViewVisible(mTextView);
            return this;
        }

        /**
         * Ends a side's chain by showing the side and handing back the bar, so another side or the
         * title can be configured next.
         */
        public SimpleTitleBar build() {
            visible();
            return SimpleTitleBar.this;
        }

        /**
         * Width is the intrinsic width scaled by targetHeight / intrinsic height, rounded to
         * nearest with +0.5; for a 33x40 drawable and a target of 24, 24/40*33 = 19.8, plus 0.5
         * gives 20.3, so the bounds become 20x24.
         */
        private void setWidthAndHeight(Drawable drawable, int targetHeight) {
            int width = (int) (targetHeight / (float) drawable.getIntrinsicHeight() * drawable.getIntrinsicWidth() + 0.5f);
            drawable.setBounds(0, 0, width, targetHeight);
        }
    }
}
