/*
 * WheelView calls these on a drag's first move and on its release.
 */
package com.renralia.crm.usercenter.ui.view.wheelView;

/**
 * 滚轮拖动开始、结束监听
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
