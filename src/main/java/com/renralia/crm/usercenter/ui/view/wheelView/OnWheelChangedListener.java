package com.renralia.crm.usercenter.ui.view.wheelView;

/**
 * 滚轮当前项改变监听
 */
public interface OnWheelChangedListener {
    /**
     * Called after the current item of wheel moved from oldValue to newValue.
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
