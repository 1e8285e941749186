/*
 * Holds one shared, lazily created delivery-time dialog that sits at the bottom of the screen,
 * full width and half the screen high. getInstance creates the instance on its first call and
 * returns the same one afterwards. initAttribute sizes, positions and shows the dialog.
 * dismissDialog closes a showing dialog and then notifies the GetSureSendTimeLlistener, while
 * dismissExDialog closes it without notifying. The confirm button's click handler only dismisses
 * the dialog.
 */
package com.renralia.crm.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.renralia.gtb.customui.NoScrollListView;

/**
 * 选择配送时间的dialog
 */

public class CustomSendTimeDialog {

    /**
     * The single instance; getInstance creates it on first use without any synchronization.
     */
    private static CustomSendTimeDialog customSendTimeDialog;
    private Context mContext;
    private NoScrollListView lv_send_time;
    private View view;
    private Button btn_sendtime_sure;
    private Dialog dialog;
    private String mSelectedSendtime;
    private GetSureSendTimeLlistener getSureSendTimeLlistener;

    private CustomSendTimeDialog() {

    }

    public static CustomSendTimeDialog getInstance() {

        if (customSendTimeDialog == null) {
            customSendTimeDialog = new CustomSendTimeDialog();
        }
        return customSendTimeDialog;
    }

    public void showSendTimeDialog(Context context) {
    }

    private void initAttribute() {
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setContentView(view);
        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        int width = d.getWidth();   //dialog宽为整个屏幕宽
        // Half the display height, e.g. 1920 * 1 / 2 = 960 pixels.
        int height = (d.getHeight() * 1) / 2;  //dialog高为一半屏幕高
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL); //dialog从底部弹出，水平居中
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        dialog.setCanceledOnTouchOutside(true);
        // These pixel sizes replace the MATCH_PARENT and WRAP_CONTENT layout set above, giving
        // full screen width and half its height.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = width;
        lp.height = height;
        dialogWindow.setAttributes(lp);

        dialog.show();
    }

    private void initListener() {
        btn_sendtime_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls dialog.dismiss directly, so the GetSureSendTimeLlistener is not notified
                // on this path.
                dialog.dismiss();
            }
        });
    }

    public void setGetSureSendTimeLlistener(GetSureSendTimeLlistener getSureSendTimeLlistener) {
        this.getSureSendTimeLlistener = getSureSendTimeLlistener;
    }

    public interface GetSureSendTimeLlistener {
        void getSureSendTime();
    }

    /**
     * Does nothing when no dialog exists or it is not showing, and then the listener is not called
     * either.
     */
    public void dismissDialog() {
        if (null != dialog) {
            if (dialog.isShowing()) {
                dialog.dismiss();
                if (getSureSendTimeLlistener != null) {
                    getSureSendTimeLlistener.getSureSendTime();
                }
            }
        }
    }

    public void dismissExDialog() {
        if (null != dialog) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
