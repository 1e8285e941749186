/*
 * Builds a centered loading dialog whose layout holds an image view animated by a looping frame
 * animation. The constructor inflates the layout, builds and starts the animation, and only then
 * sets the content view and window gravity. The dialog dismisses itself as soon as its window
 * loses focus. The static factory always builds a new instance with an empty message and records
 * it in a static field.
 */
package com.renralia.gtb.customui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.renralia.gtb.customui.R;

/**
 * 自定义基本对话框
 */
public class CustomProgressDialog extends Dialog {
    /**
     * Overwritten by every createDialog call with the newest instance and never cleared in this
     * class.
     */
    private static CustomProgressDialog customProgressDialog = null;

    private AnimationDrawable mAnimation;

    public CustomProgressDialog(Context context, String strMessage) {
        this(context, R.style.CustomUIStyle_SimpleProgressDialog, strMessage);
    }

    public CustomProgressDialog(Context context, int theme, String strMessage) {
        super(context, theme);
        //内容
        View view = LayoutInflater.from(context).inflate(R.layout.view_customprogressdialog, null);
        //动画
        ImageView imageView = (ImageView) view.findViewById(R.id.loadingImageView);

        // Fifteen frames of 150 ms each give one full cycle of 15 × 150 = 2250 ms.
        mAnimation = new AnimationDrawable();
        mAnimation.addFrame(getContext().getResources().getDrawable(R.mipmap.simple_loading_0001), 150);
        mAnimation.addFrame(getContext().getResources().getDrawable(R.mipmap.simple_loading_0002), 150);
        mAnimation.addFrame(getContext().getResources().getDrawable(R.mipmap.simple_loading_0003), 150);
        mAnimation.addFrame(getContext().getResources().getDrawable(R.mipmap.simple_loading_0004), 150);
        mAnimation.addFrame(getContext().getResources().getDrawable(R.mipmap.simple_loading_0005), 150);
        mAnimation.addFrame(getContext().getResources().getDrawable(R.mipmap.simple_loading_0006), 150);
        mAnimation.addFrame(getContext().getResources().getDrawable(R.mipmap.simple_loading_0007), 150);
        mAnimation.addFrame(getContext().getResources().getDrawable(R.mipmap.simple_loading_0008), 150);
        mAnimation.addFrame(getContext().getResources().getDrawable(R.mipmap.simple_loading_0009), 150);
        mAnimation.addFrame(getContext().getResources().getDrawable(R.mipmap.simple_loading_0010), 150);
        mAnimation.addFrame(getContext().getResources().getDrawable(R.mipmap.simple_loading_0011), 150);
        mAnimation.addFrame(getContext().getResources().getDrawable(R.mipmap.simple_loading_0012), 150);
        mAnimation.addFrame(getContext().getResources().getDrawable(R.mipmap.simple_loading_0013), 150);
        mAnimation.addFrame(getContext().getResources().getDrawable(R.mipmap.simple_loading_0014), 150);
        mAnimation.addFrame(getContext().getResources().getDrawable(R.mipmap.simple_loading_0015), 150);

        // Passing false makes the sequence restart after the last frame instead of stopping on it.
        mAnimation.setOneShot(false);

        // setBackground is available from API level 16, so on older versions the animation is
        // built but not attached to the image view.
        if (Build.VERSION.SDK_INT >= 16)
            imageView.setBackground(mAnimation);

        // The running check keeps start from restarting an animation that is already playing.
        if (mAnimation != null && !mAnimation.isRunning()) {
            mAnimation.start();
        }

        setContentView(view);
        // Centers the dialog window on screen; this writes to the window attributes after the
        // content view is set.
        getWindow().getAttributes().gravity = Gravity.CENTER;
    }

    /**
     * Any loss of focus, such as another window coming on top, closes the dialog, so it never
     * stays open behind other windows.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (!hasFocus) {
            dismiss();
        }
    }

    /**
     * Returns a dialog that has not been shown yet; the caller must call show.
     */
    public static CustomProgressDialog createDialog(Context context) {
        customProgressDialog = new CustomProgressDialog(context, "");
        return customProgressDialog;
    }
}
