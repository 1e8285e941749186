/*
 * Does money arithmetic on BigDecimal. Each operation first maps null to zero through value(),
 * then rounds half up to two places where it divides or formats.
 */
package com.renralia.hllbase.base.utils;

import java.math.BigDecimal;

/**
 * 金额计算与显示. null按0处理
 */
public class BigDecimalUtils {

    /** 除法保留的小数位数 */
    private static final int DIVIDE_SCALE = 2;

    /**
     * Single place where null becomes zero, so no method here throws on a null amount.
     */
    private static BigDecimal value(BigDecimal v) {
        return v == null ? BigDecimal.ZERO : v;
    }

    /**
     * 显示数值: 四舍五入到两位小数, 去掉末尾的0. 例如 25.00 显示 25, 12.50 显示 12.5
     */
    public static String format(BigDecimal v) {
        BigDecimal rounded = value(v).setScale(2, BigDecimal.ROUND_HALF_UP);
        // A value that rounds to zero, such as -0.001 becoming 0.00, returns "0" directly instead
        // of going through stripTrailingZeros.
        if (rounded.signum() == 0) {
            return "0";
        }
        // toPlainString keeps the result out of exponent form: 100.00 strips to 1E+2, which prints
        // as "100".
        return rounded.stripTrailingZeros().toPlainString();
    }

    /**
     * 显示金额: 四舍五入, 固定两位小数, 例如 12.5 显示 12.50 (单位由调用方添加)
     */
    public static String formatRMB(BigDecimal v) {
        return value(v).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 求和
     */
    public static BigDecimal add(BigDecimal... values) {
        BigDecimal sum = BigDecimal.ZERO;
        for (BigDecimal v : values) {
            // Null entries add zero; with no arguments the sum is 0.
            sum = sum.add(value(v));
        }
        return sum;
    }

    /**
     * a - b
     */
    public static BigDecimal reduce(BigDecimal a, BigDecimal b) {
        return value(a).subtract(value(b));
    }

    /**
     * a × b
     */
    public static BigDecimal multiply(BigDecimal a, BigDecimal b) {
        return value(a).multiply(value(b));
    }

    /**
     * a ÷ b, 保留两位小数(四舍五入); 除数为0时结果为0
     */
    public static BigDecimal divide(BigDecimal a, BigDecimal b) {
        if (value(b).signum() == 0) {
            return BigDecimal.ZERO;
        }
        // The divisor was checked non-zero above, so b is not null here. Example: 10 ÷ 3 gives
        // 3.33, and 2 ÷ 3 gives 0.67.
        return value(a).divide(b, DIVIDE_SCALE, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * a > b
     */
    public static boolean moreThan(BigDecimal a, BigDecimal b) {
        return value(a).compareTo(value(b)) > 0;
    }

    /**
     * 数值相等(不比较精度), 例如 1.0 与 1.00 相等
     */
    public static boolean equals(BigDecimal a, BigDecimal b) {
        // compareTo ignores scale, whereas BigDecimal.equals would treat 1.0 and 1.00 as
        // different.
        return value(a).compareTo(value(b)) == 0;
    }
}
