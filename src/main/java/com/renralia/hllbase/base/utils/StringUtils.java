/*
 * Null-safe string checks: empty tests, phone and email regex matches, and a minimum length.
 */
package com.renralia.hllbase.base.utils;

import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {

    /** 手机号: 1开头, 第二位3-9, 共11位 */
    private static final Pattern CELLPHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /** 电话: 1开头的11位数字 */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /**
     * null或""
     */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * null, ""或"0"
     */
    public static boolean isEmptyOrZero(String s) {
        // Treats the text "0" like no value, for fields where a zero id or count means unset.
        return isEmpty(s) || "0".equals(s);
    }

    /**
     * 是否手机号码(登录账号)
     */
    public static boolean isCellphone(String s) {
        // Stricter than isPhone: a number starting 12 passes isPhone but fails here because the
        // second digit must be 3-9.
        return s != null && CELLPHONE.matcher(s).matches();
    }

    /**
     * 是否电话号码(客户电话)
     */
    public static boolean isPhone(String s) {
        return s != null && PHONE.matcher(s).matches();
    }

    /**
     * 是否电子邮件地址
     */
    public static boolean isEmail(String s) {
        return s != null && EMAIL.matcher(s).matches();
    }

    /**
     * 长度是否不小于minLen
     */
    public static boolean isLength(String s, int minLen) {
        // Null never passes, even when minLen is 0 or less.
        return s != null && s.length() >= minLen;
    }
}
