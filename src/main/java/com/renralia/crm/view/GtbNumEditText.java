/*
 * A single-line numeric EditText that holds a quantity, with add and reduce helpers and an upper
 * limit. init forces number input and writes 1 before it attaches NumberTextWatcher. From then on,
 * every text change passes through the watcher, which rejects values above maxNum by restoring
 * oldNum and then notifies GetETContentListener. Reads go through getNumText, which maps blank
 * text to 0 and raises negatives to minNum.
 */
package com.renralia.crm.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.renralia.hllbase.base.utils.StringUtils;
import com.renralia.hllbase.base.utils.ToastUtils;

public class GtbNumEditText extends EditText {

    /**
     * Upper limit checked by addNum and by the watcher; setMaxNum changes it without rechecking
     * the text already shown.
     */
    private int maxNum = 9999;

    private int minNum = 0;

    private Context mContext;

    /**
     * Last value the watcher accepted, restored when an entry exceeds maxNum. It starts at 0,
     * because the 1 written by init comes before the watcher is attached.
     */
    private int oldNum;

    GetETContentListener getETContentListener;

    public GtbNumEditText(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public GtbNumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public GtbNumEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    private void init() {
        this.setInputType(InputType.TYPE_CLASS_NUMBER);
        this.setMaxEms(4);
        this.setSingleLine(true);
        setNum(1);
        this.addTextChangedListener(new NumberTextWatcher());
    }

    /**
     * 判断是否为0或为空
     */
    public boolean isEmptyOrZero() {
        String numText = getText().toString().trim();
        // Parsing and reformatting drops leading zeros, e.g. "007" becomes "7" and "000" becomes
        // "0", so the check below sees the plain number.
        if (!numText.equals("")) {
            numText = String.valueOf(Integer.parseInt(numText));
        }
        if (StringUtils.isEmptyOrZero(numText)) {
            return true;
        }
        return false;
    }

    /**
     * 返回输入框内的数量，如果为空则返回0
     */
    public int getNumText() {
        String numText = getText().toString().trim();
        if (StringUtils.isEmptyOrZero(numText)) {
            numText = "0";
        }
        // Only the lower bound is applied here; text above maxNum is returned as it is.
        return formatNumRange(Integer.parseInt(numText));
    }

    public void reduceNum() {
        int num = getNumText();

        // At 0, the value 0 - 1 = -1 is raised back to minNum by setNum.
        setNum(num - 1);
    }

    /**
     * 增加数量
     */
    public void addNum() {
        int num = getNumText();
        // Compared by equality: with maxNum 10, num 10 shows the toast and stays, and num 9
        // becomes 10.
        if (num == maxNum) {
            ToastUtils.showToast("亲，超过了库存量啦");
            return;
        }
        setNum(num + 1);
    }

    /**
     * 设置当前数量
     */
    public void setNum(int num) {
        setText(String.valueOf(formatNumRange(num)));
        setSelection(getText().toString().length());
    }

    private int formatNumRange(int num) {
        if (num < minNum) {
            num = minNum;
        }
        return num;
    }

    /**
     * 数量清空
     */
    public void clearText() {
        setText("1");
        setSelection(getText().toString().length());
    }

    /**
     * 输入框文字变化监听器
     */
    class NumberTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            String text = s.toString().trim();

            // Blank or zero text is neither checked nor stored in oldNum, but the listener below
            // is still called.
            if (!StringUtils.isEmptyOrZero(text)) {
                int nText = Integer.parseInt(text);
                if (nText > maxNum) {
                    ToastUtils.showToast("亲，超过了库存量啦");
                    // setNum re-enters this method with oldNum, which passes the check. E.g. with
                    // maxNum 50 and oldNum 12, typing 120 shows the toast and puts 12 back.
                    setNum(oldNum);
                } else {
                    oldNum = nText;
                }
            }
            // Fires after every change, including a rejected entry and its restore, so one
            // keystroke can reach the listener twice.
            if (getETContentListener != null) {
                getETContentListener.GetETContent();
            }
        }

    }

    public void setGetETContentListener(GetETContentListener getETContentListener) {
        this.getETContentListener = getETContentListener;
    }

    public interface GetETContentListener {
        public void GetETContent();
    }
}
