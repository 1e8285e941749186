/*
 * Callbacks for clicks on the title bar's left, title, right and second right areas.
 */
package com.renralia.gtb.customui.titlebar;

public interface ISDKTitleBar {
    void onLeftClicked();

    void onTitleClicked();

    void onRightClicked();

    void onRight2Clicked();
}
