/*
 * A list with a pull-down header for refresh and a tappable footer for loading more. onTouchEvent
 * grows the header's height while the finger drags down at the top of the list. On release, a
 * header taller than its resource height starts a refresh; otherwise the header collapses. The
 * footer stays hidden until setPullLoadEnable(true), and a tap on it calls onLoadMore. Each flow
 * stays busy, blocking repeats, until the caller calls stopRefresh or stopLoadMore.
 */
package com.renralia.gtb.customui.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.renralia.gtb.customui.R;

/**
 * 带下拉刷新（头部）和加载更多（底部，点击加载）的ListView
 */
public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * The header grows by the finger's move divided by this.
     */
    private static final float PULL_RATIO = 1.8f;

    private IXListViewListener mListener;
    /**
     * -1 means there is no earlier touch point. It is set on DOWN and reset by every action other
     * than DOWN and MOVE.
     */
    private float mLastY = -1;

    private final View mHeaderContent;
    private final TextView mHeaderHint;
    /**
     * Used both as the release threshold for a refresh and as the header's height while
     * refreshing.
     */
    private final int mHeaderHeight;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;

    private final View mFooterContent;
    private final TextView mFooterHint;
    private boolean mEnablePullLoad = false;
    private boolean mPullLoading = false;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);

        View header = inflater.inflate(R.layout.sdk_xlistview_header, this, false);
        mHeaderContent = header.findViewById(R.id.sdk_xlistview_header_content);
        mHeaderHint = (TextView) header.findViewById(R.id.sdk_xlistview_header_hint);
        mHeaderHeight = getResources().getDimensionPixelSize(R.dimen.sdk_xlistview_header_height);
        setHeaderVisibleHeight(0);
        // The header is added as not selectable, and it shifts list positions by one;
        // setOnItemClickListener corrects for this.
        addHeaderView(header, null, false);

        View footer = inflater.inflate(R.layout.sdk_xlistview_footer, this, false);
        mFooterContent = footer.findViewById(R.id.sdk_xlistview_footer_content);
        mFooterHint = (TextView) footer.findViewById(R.id.sdk_xlistview_footer_hint);
        mFooterContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // Load-more stays off until setPullLoadEnable(true).
        mFooterContent.setVisibility(GONE);
        addFooterView(footer, null, false);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // Disabling refresh during a refresh leaves the header open until stopRefresh.
        if (!enable && !mPullRefreshing) {
            setHeaderVisibleHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        mFooterContent.setVisibility(enable ? VISIBLE : GONE);
        // The label follows the current loading state, so turning load-more back on during a load
        // keeps the loading text.
        mFooterHint.setText(mPullLoading ? R.string.sdk_xlistview_footer_loading : R.string.sdk_xlistview_footer_normal);
    }

    public void stopRefresh() {
        mPullRefreshing = false;
        // The header collapses straight to 0, with no animation.
        setHeaderVisibleHeight(0);
        mHeaderHint.setText(R.string.sdk_xlistview_header_normal);
    }

    public void stopLoadMore() {
        mPullLoading = false;
        mFooterHint.setText(R.string.sdk_xlistview_footer_normal);
    }

    /**
     * Positions handed to the listener are adapter positions: the header row is not counted.
     */
    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        if (listener == null) {
            super.setOnItemClickListener(null);
            return;
        }
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For example, with one header, a tap on the first data row arrives as position 1
                // and is passed on as 0.
                listener.onItemClick(parent, view, position - getHeaderViewsCount(), id);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mLastY == -1) {
                    // When no DOWN was seen, this first MOVE only sets the reference point, so its
                    // deltaY is 0.
                    mLastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                int visible = getHeaderVisibleHeight();
                // Pulling applies only while refresh is enabled and idle and the first row is at
                // the top, and only if the header is already open or the finger is moving down; an
                // upward move can then close an open header.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (visible > 0 || deltaY > 0)) {
                    // Finger travel is damped: starting at 0, a 90 px drag down gives 0 + 90/1.8 =
                    // 50 px, and dragging up shrinks the header but never below 0.
                    visible = Math.max(0, (int) (visible + deltaY / PULL_RATIO));
                    setHeaderVisibleHeight(visible);
                    mHeaderHint.setText(visible > mHeaderHeight
                            ? R.string.sdk_xlistview_header_ready : R.string.sdk_xlistview_header_normal);
                    // setSelection(0) keeps the list pinned to the top, and returning true
                    // consumes the move so the list does not scroll as well.
                    setSelection(0);
                    return true;
                }
                break;
            default:
                mLastY = -1;
                if (!mPullRefreshing && getHeaderVisibleHeight() > 0) {
                    // With mHeaderHeight 60, a release at 70 starts a refresh and sets the header
                    // to 60, while a release at 50 collapses it to 0.
                    if (mEnablePullRefresh && getHeaderVisibleHeight() > mHeaderHeight) {
                        startRefresh();
                    } else {
                        setHeaderVisibleHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startRefresh() {
        mPullRefreshing = true;
        setHeaderVisibleHeight(mHeaderHeight);
        mHeaderHint.setText(R.string.sdk_xlistview_header_loading);
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Ignored when load-more is disabled or a load is running, so repeated taps call
        // onLoadMore only once before stopLoadMore.
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        mPullLoading = true;
        mFooterHint.setText(R.string.sdk_xlistview_footer_loading);
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    private int getHeaderVisibleHeight() {
        return mHeaderContent.getLayoutParams().height;
    }

    /**
     * The header's layout height is the only record of how far it is pulled, and setting the
     * params again makes it lay out at the new height.
     */
    private void setHeaderVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderContent.getLayoutParams();
        lp.height = height;
        mHeaderContent.setLayoutParams(lp);
    }
}
