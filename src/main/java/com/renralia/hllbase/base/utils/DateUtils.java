/*
 * Parses date strings with SimpleDateFormat and orders two timestamps by the instants they parse
 * to.
 */
package com.renralia.hllbase.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtils {

    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 按pattern解析日期; 解析失败返回null
     */
    public static Date stringToDate(String text, String pattern) {
        try {
            // A new formatter is built on each call, so no formatter state is shared between
            // callers.
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 比较两个"yyyy-MM-dd HH:mm:ss"时间字符串: a早于b为负, 相同为0, 晚于为正
     */
    public static int compareDateStr(String a, String b) {
        // Both strings must parse with the pattern, because compareTo runs on the two parsed
        // Dates.
        return stringToDate(a, DATE_TIME_PATTERN).compareTo(stringToDate(b, DATE_TIME_PATTERN));
    }
}
