/*
 * Throws NullPointerException with a caller-given message when the checked object is null.
 */
package com.renralia.hllbase.base.utils;

/**
 * 对象检查工具
 */
public class ObjectUtils {

    /**
     * o为null时抛出NullPointerException(message)
     */
    public static void checkNullAndThrow(Object o, String message) {
        if (o == null) {
            throw new NullPointerException(message);
        }
    }
}
