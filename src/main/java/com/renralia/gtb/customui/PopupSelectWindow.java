/*
 * Shows a dialog with a title and a list of choices from an adapter the caller supplies. The
 * dialog and its views are built once in the constructor and reused by every show call. Picking an
 * item does not close the dialog, so the listener has to call dismiss, but a tap outside does
 * close it.
 */
package com.renralia.gtb.customui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 选择列表弹窗：标题加一列选项；选中后由调用方自行 dismiss
 */
public class PopupSelectWindow {

    private final Dialog mDialog;
    private final TextView mTitle_TV;
    private final ListView mList_LV;

    public PopupSelectWindow(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.sdk_popup_select_window, null);
        mTitle_TV = (TextView) view.findViewById(R.id.sdk_popup_select_title);
        mList_LV = (ListView) view.findViewById(R.id.sdk_popup_select_list);
        mDialog = new Dialog(context, R.style.CustomUIStyle_SimpleCustomDialog);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * The list has no header, so the positions passed to the listener are adapter positions.
     */
    public void show(String title, ListAdapter adapter, AdapterView.OnItemClickListener listener) {
        // Each call replaces the title, adapter and listener from the previous show.
        mTitle_TV.setText(title);
        mList_LV.setAdapter(adapter);
        mList_LV.setOnItemClickListener(listener);
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
