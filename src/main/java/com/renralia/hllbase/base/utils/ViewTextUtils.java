/*
 * Sets and reads TextView text, turning any object or a formatted int into a string and trimming
 * text read back.
 */
package com.renralia.hllbase.base.utils;

import android.widget.TextView;

/**
 * TextView文本工具
 */
public class ViewTextUtils {

    /**
     * 设置文本; 非字符串按String.valueOf显示, null显示为空
     */
    public static void setText(TextView tv, Object text) {
        // Any object shows through String.valueOf, e.g. Integer 3 shows "3"; null shows empty
        // instead of "null".
        tv.setText(text == null ? "" : String.valueOf(text));
    }

    /**
     * 按format显示value, 例如 (3, "已选(%s)") 显示 已选(3)
     */
    public static void setText(TextView tv, int value, String format) {
        tv.setText(String.format(format, value));
    }

    /**
     * 取去掉首尾空白的文本, 不为null
     */
    public static String getText(TextView tv) {
        // TextView.getText gives an empty text rather than null, so the trimmed result is "" at
        // worst.
        return tv.getText().toString().trim();
    }
}
