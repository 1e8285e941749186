/*
 * A dialog that shows StandardAndColor items in a TagCloudView for multiple selection and reports
 * the checked ids through OnSelectOverListener. Each report carries the tag given at construction,
 * so one listener can serve several dialogs. The dialog and its views are built once in the
 * constructor; each show call moves the window under a reference view, reloads the tags and
 * scrolls to the top. Confirm passes one to three ids to onSure, and reset passes the current ids
 * to onReset.
 */
package com.renralia.crm.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.offer.model.entity.StandardAndColor;
import com.renralia.crm.utils.CheckUtils;
import com.renralia.gtb.customui.FixedRelativeLayout;
import com.renralia.hllbase.base.BaseApplication;
import com.renralia.hllbase.base.utils.AndroidUtils;
import com.renralia.hllbase.base.utils.ScreenUtils;
import com.renralia.hllbase.base.utils.ToastUtils;

import java.util.List;

public class MultiSelectDialog {

    private Context mContext;
    private Dialog mWindowDialog;
    private FixedRelativeLayout mLayout;
    private TextView btn_sure, btn_reset;
    private ScrollView sv_multiData;
    private TagCloudView tcv_multiData;
    /**
     * Returned unchanged with every callback to tell which dialog fired.
     */
    private String tag;
    private final int TAG_ITEM_CLICK = -0xFFFFFF;
    private final int TAG_CANCEL = -0xFFFFFE;

    public MultiSelectDialog(Context context, int theme, String tag) {
        mContext = context;
        this.tag = tag;
        initDialog(theme);
    }

    public MultiSelectDialog(Context context, String tag) {
        this(context, R.style.PopupWinDow_AreaDialogFromTop, tag);
    }

    private void initDialog(int theme) {
        mWindowDialog = new Dialog(mContext, theme);
        mLayout = (FixedRelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.view_multi_select_dialog, null);
        btn_sure = (TextView) mLayout.findViewById(R.id.btn_sure);
        btn_reset = (TextView) mLayout.findViewById(R.id.btn_reset);
        sv_multiData = (ScrollView) mLayout.findViewById(R.id.sv_multiData);
        tcv_multiData = (TagCloudView) mLayout.findViewById(R.id.tcv_multiData);
        // Caps the content at 250 dp through FixedRelativeLayout and asks for at least half the
        // display height as its minimum.
        mLayout.setMaxHeight(ScreenUtils.dip2px(mContext, 250));
        mLayout.setMinimumHeight(AndroidUtils.getDisplayHeight() / 2);
        mWindowDialog.setCancelable(true);
        mWindowDialog.setCanceledOnTouchOutside(true);
        mWindowDialog.setContentView(mLayout);
        Window dialogWindow = mWindowDialog.getWindow();
        // This bottom gravity lasts only until show, which calls setLocationByReferenceBottom and
        // switches gravity to TOP.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mLayout.setClickable(true);// 设置可以点击
        mLayout.setFocusable(true);// 设置可获取焦点
        mLayout.setFocusableInTouchMode(true);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before validation, so an empty or too large selection leaves
                // it closed with no callback.
                dismiss();
                if (selectOverListener != null) {
                    // 校验保护
                    if (CheckUtils.isListEmpty(tcv_multiData.getCheckDataIds())) {
                        return;
                    } else {
                        /**
                         * 用于校验多选控件只能选择3个以内
                         */
                        if (tcv_multiData.getCheckDataIds().size() > 3) {
                            ToastUtils.showToast("最多选择3个，请重新选择");
                            return;
                        } else {

                            selectOverListener.onSure(tcv_multiData.getCheckDataIds(), tag);
                        }
                    }
                }
            }
        });
        // 重置按钮
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Also dismisses first; the ids passed are whatever is checked at the tap, since
                // this handler does not clear them.
                dismiss();
                if (selectOverListener != null) {
                    selectOverListener.onReset(tcv_multiData.getCheckDataIds(), tag);
                }
            }
        });
    }

    private OnSelectOverListener selectOverListener;

    public void setSelectOverListener(OnSelectOverListener selectOverListener) {
        this.selectOverListener = selectOverListener;
    }

    public MultiSelectDialog show(List<StandardAndColor> list, View view) {
        // Positions the window first, then loads the list and scrolls to its top, so each showing
        // starts at the first tag.
        setLocationByReferenceBottom(view);
        tcv_multiData.setTags(list, true);
        tcv_multiData.initDatas(list);
        sv_multiData.smoothScrollTo(0, 0);
        mWindowDialog.show();
        return this;
    }

    public void dismiss() {
        mWindowDialog.dismiss();
    }

    public boolean isShowing() {
        return mWindowDialog.isShowing();
    }

    public String getCheckNames() {
        return tcv_multiData.getCheckNames();
    }

    /**
     * 将弹窗放置在参照控件下方
     */
    public void setLocationByReferenceBottom(View view) {
        Window window = mWindowDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.TOP);
        int statusBarHeight = 0;
        if (view != null) {
            statusBarHeight = ScreenUtils.getStatusBarHeight(BaseApplication.getAppContext());
            int[] location = new int[2];
            view.getLocationInWindow(location);
            // This second call overwrites the same array, so location ends up holding screen
            // coordinates.
            view.getLocationOnScreen(location);
            // Subtracts the status bar from the view's bottom edge on screen; e.g. top 300 px,
            // height 120 px and status bar 60 px give y = 360.
            statusBarHeight = location[1] + view.getMeasuredHeight() - statusBarHeight;
        }
        // With a null view, y stays 0 and the dialog sits at the top of the window area.
        lp.y = statusBarHeight;
        lp.width = ScreenUtils.getDisplayWidth(BaseApplication.getAppContext());
        window.setAttributes(lp);
    }


    /**
     * Both callbacks receive the checked ids from the TagCloudView and the dialog's tag.
     */
    public interface OnSelectOverListener {
        void onSure(List<Integer> list, String tag);

        void onReset(List<Integer> list, String tag);
    }
}
