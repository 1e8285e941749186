/*
 * A dialog for choosing a product quantity from 1 to 9999, with plus and minus buttons around a
 * text field, that hands the confirmed number to a SureListener. The constructor keeps the
 * starting number. onCreate calls init, which seeds the field, sets the button states, wires the
 * listeners and sizes the window. A TextWatcher normalizes whatever is typed and keeps the plus
 * and minus buttons enabled to match it. The buttons change only the text, so every step passes
 * back through that watcher. The confirm button parses the text and passes it on, skipping empty
 * input and zero.
 */
package com.renralia.crm.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.hllbase.base.utils.ScreenUtils;
import com.renralia.hllbase.base.utils.ToastUtils;

/**
 * 购物车商品数量选择对话框
 */
public class CustomFixProduceNumDialog extends Dialog {
    private EditText et_cart_current_input_num;
    private ImageView iv_cart_current_addnum;
    private ImageView iv_cart_current_reducenum;
    private TextView cancelBtn;
    private TextView sureBtn;
    private TextView mProgressText;
    private Context context;
    private CustomFixProduceNumDialog.SureListener listener;
    /**
     * Starting quantity; only init reads it, to fill the field and choose the first button states.
     */
    private int num = 0;
    /**
     * Upper bound: plus never steps past it, and text equal to it disables plus.
     */
    public final int MAX_PRODUCE_NUM = 9999;

    public CustomFixProduceNumDialog(Context context, int num) {
        super(context, R.style.CustomUIStyle_SimpleCustomDialog);
        ScreenUtils.init(context);
        this.num = num;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden here; show() later asks for it to be visible once the window
        // is up.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        init();
    }

    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_fix_produce_num_dialog, null);
        this.setContentView(view);
        iv_cart_current_addnum = (ImageView) view.findViewById(R.id.iv_cart_current_addnum);
        iv_cart_current_reducenum = (ImageView) view.findViewById(R.id.iv_cart_current_reducenum);
        et_cart_current_input_num = (EditText) view.findViewById(R.id.et_cart_current_input_num);
        // initListener runs after the setText below, so the watcher never sees the initial value.
        // These branches set the button states in its place, and any other starting value keeps
        // the layout's defaults.
        if (num == 1) {
            iv_cart_current_reducenum.setEnabled(false);
            iv_cart_current_addnum.setEnabled(true);
            iv_cart_current_addnum.setImageResource(R.mipmap.add_cartnum);
            iv_cart_current_reducenum.setImageResource(R.mipmap.reduce_diable_icon);
        } else if (num == MAX_PRODUCE_NUM) {
            iv_cart_current_reducenum.setEnabled(true);
            iv_cart_current_addnum.setEnabled(false);
            iv_cart_current_addnum.setImageResource(R.mipmap.add_diable_icon);
            iv_cart_current_reducenum.setImageResource(R.mipmap.reduce_cartnum);
        }
        et_cart_current_input_num.setText(num + "");
        // Puts the cursor after the last digit, e.g. a starting 12 becomes "12" with the cursor at
        // position 2.
        et_cart_current_input_num.setSelection((num + "").length());
        cancelBtn = (TextView) view.findViewById(R.id.btn_cancel);
        sureBtn = (TextView) view.findViewById(R.id.btn_sure);
        // Listeners are attached only after the views are found and the initial text is set.
        initListener();
        et_cart_current_input_num.setFocusable(true);
        et_cart_current_input_num.setFocusableInTouchMode(true);
        et_cart_current_input_num.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) et_cart_current_input_num.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(et_cart_current_input_num, 0);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Integer division gives two thirds of the width, e.g. 1080 / 3 = 360, times 2 = 720
        // pixels.
        p.width = ScreenUtils.getDisplayWidth(context) / 3 * 2;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        p.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(p);
        // Touching outside does not close the dialog, but the back key still cancels it.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(true);
    }

    private void initListener() {
        et_cart_current_input_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String tmp = editable.toString().trim();
                // Drops one leading zero per pass. Each setText re-enters this watcher, so "007"
                // becomes "07" and then "7".
                if (tmp.length() >= 2 && tmp.startsWith("0")) {
                    et_cart_current_input_num.setText(editable.delete(0, 1).toString());
                    Editable etable = et_cart_current_input_num.getText();
                    Selection.setSelection(etable, etable.length());
                }
                // A lone "0" is replaced by "1", so the field never settles on zero this way.
                if (tmp.length() == 1 && "0".equals(tmp)) {
                    et_cart_current_input_num.setText("1");
                    Editable etable = et_cart_current_input_num.getText();
                    Selection.setSelection(etable, etable.length());
                }
                // Only text exactly equal to the maximum disables plus and shows the limit toast.
                if (("" + MAX_PRODUCE_NUM).equals(tmp)) {
                    ToastUtils.showToast("购买商品数不能超过" + MAX_PRODUCE_NUM);
                    iv_cart_current_addnum.setEnabled(false);
                    iv_cart_current_reducenum.setEnabled(true);
                    iv_cart_current_addnum.setImageResource(R.mipmap.add_diable_icon);
                    iv_cart_current_reducenum.setImageResource(R.mipmap.reduce_cartnum);
                } else {
                    // Empty text is treated like 1: minus is disabled and plus stays enabled.
                    if ("1".equals(tmp) || "".equals(tmp)) {
                        iv_cart_current_addnum.setEnabled(true);
                        iv_cart_current_reducenum.setEnabled(false);
                        iv_cart_current_addnum.setImageResource(R.mipmap.add_cartnum);
                        iv_cart_current_reducenum.setImageResource(R.mipmap.reduce_diable_icon);
                    } else {
                        iv_cart_current_addnum.setImageResource(R.mipmap.add_cartnum);
                        iv_cart_current_reducenum.setImageResource(R.mipmap.reduce_cartnum);
                        iv_cart_current_addnum.setEnabled(true);
                        iv_cart_current_reducenum.setEnabled(true);
                    }
                }
            }
        });
        iv_cart_current_addnum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String number = et_cart_current_input_num.getText().toString().trim();
                    // Empty or non-numeric text throws here and falls into the catch below.
                    int intnum = Integer.parseInt(number);
                    intnum++;
                    // At 9999 the increment gives 10000, which fails this test, so the text stays
                    // unchanged.
                    if (intnum <= MAX_PRODUCE_NUM) {//满足条件的情况下加
                        et_cart_current_input_num.setText(intnum + "");
                        Editable etable = et_cart_current_input_num.getText();
                        Selection.setSelection(etable, etable.length());
                    }
                } catch (Exception e) {
                    // Of the parse failures, only empty text is repaired, by setting it to "1".
                    // Other unparsable text is left as it is.
                    if ("".equals(et_cart_current_input_num.getText().toString().trim())) {
                        et_cart_current_input_num.setText("1");
                        Editable etable = et_cart_current_input_num.getText();
                        Selection.setSelection(etable, etable.length());
                    }
                }
            }
        });
        iv_cart_current_reducenum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String num = et_cart_current_input_num.getText().toString().trim();
                    int intnum = Integer.parseInt(num);
                    // 1 is written back unchanged rather than decremented, so minus never goes
                    // below 1. Empty or unparsable text makes parseInt throw, and the click does
                    // nothing.
                    if (intnum == 1) {
                        et_cart_current_input_num.setText(intnum + "");
                    } else {
                        intnum--;
                        et_cart_current_input_num.setText(intnum + "");
                    }
                    Editable etable = et_cart_current_input_num.getText();
                    Selection.setSelection(etable, etable.length());
                } catch (Exception e) {
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input keeps the dialog open and only shows a toast.
                if ("".equals(et_cart_current_input_num.getText().toString().trim())) {
                    ToastUtils.showToast("请填写商品数量");
                    return;
                }
                // The dialog closes before the listener is checked, so it closes even when no
                // listener is set or parsing fails.
                dismiss();
                if (listener != null) {
                    try {
                        String number = et_cart_current_input_num.getText().toString().trim();
                        int intnum = Integer.parseInt(number);
                        // A parsed zero closes the dialog without notifying the listener.
                        if (intnum == 0) {
                            return;
                        }
                        listener.onSure(intnum);
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Asks for the keyboard again once the window is attached, because init's request ran
        // before the dialog was shown.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et_cart_current_input_num, 0);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * The listener is read only when confirm is pressed, so it can be set before or after show().
     */
    public void setonSureListener(CustomFixProduceNumDialog.SureListener listener) {
        this.listener = listener;
    }

    public interface SureListener {
        void onSure(int num);
    }
}
