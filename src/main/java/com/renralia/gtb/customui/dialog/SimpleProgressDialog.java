/*
 * Keeps two independent static progress dialog slots, a main one and an "other" one, so both can
 * be shown and closed separately. Each show method builds a new dialog through the factory only
 * when its slot is empty or its dialog is not showing, so repeated calls do not stack dialogs. The
 * dismiss methods close the dialog and empty the slot. Any exception is printed and also empties
 * the slot, so the next show call starts fresh.
 */
package com.renralia.gtb.customui.dialog;

import android.app.Dialog;
import android.content.Context;

public class SimpleProgressDialog {
    private static CustomProgressDialog mDialog;
    private static CustomProgressDialog otherDialog;

    /**
     * Returns null before the first show, after dismiss, or after a failed show.
     */
    public static Dialog getDialog() {
        return mDialog;
    }

    public static void show(Context context) {
        try {
            // A dialog that closed itself on focus loss is no longer showing, so it is replaced
            // here by a new one.
            if (mDialog == null || !mDialog.isShowing()) {
                mDialog = CustomProgressDialog.createDialog(context);
                mDialog.show();
            }
        } catch (Exception e) {
            // Showing can throw when the context can no longer host a window; the slot is reset so
            // later calls retry.
            e.printStackTrace();
            mDialog = null;
        }
    }

    public static void showOtherDialog(Context context) {
        try {
            if (otherDialog == null || !otherDialog.isShowing()) {
                otherDialog = CustomProgressDialog.createDialog(context);
                otherDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            otherDialog = null;
        }
    }

    public static void showOtherDialog(Context context, boolean isCancel) {
        try {
            if (otherDialog == null || !otherDialog.isShowing()) {
                otherDialog = CustomProgressDialog.createDialog(context);
                // Decides whether the back key may cancel the dialog, and is applied before show.
                otherDialog.setCancelable(isCancel);
                otherDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            otherDialog = null;
        }
    }

    public static void show(Context context, boolean isCancel) {
        try {
            if (mDialog == null || !mDialog.isShowing()) {
                mDialog = CustomProgressDialog.createDialog(context);
                mDialog.setCancelable(isCancel);
                mDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            mDialog = null;
        }
    }

    public static void show(Context context, String str) {
        try {
            if (mDialog == null || !mDialog.isShowing()) {
                mDialog = CustomProgressDialog.createDialog(context);
                mDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            mDialog = null;
        }
    }

    public static void dismiss() {
        try {
            if (mDialog != null) {
                mDialog.dismiss();
            }
            // The slot is cleared even when it was already null, so getDialog returns null
            // afterwards.
            mDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
            mDialog = null;
        }
    }

    /**
     * Closes only the second slot and leaves the main dialog untouched.
     */
    public static void dismissOther() {
        try {
            if (otherDialog != null) {
                otherDialog.dismiss();
            }
            otherDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
            otherDialog = null;
        }
    }

}
