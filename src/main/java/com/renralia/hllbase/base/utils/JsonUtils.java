/*
 * Converts between objects and JSON through one shared Gson instance, including lists of a given
 * element class.
 */
package com.renralia.hllbase.base.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * JSON工具(Gson)
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    /**
     * 对象转JSON, 列表转成JSON数组, 例如 "[3,7]"
     */
    public static String parseObj2Json(Object obj) {
        return GSON.toJson(obj);
    }

    /**
     * JSON转对象; json为null时返回null, 格式错误时抛出JsonParseException
     */
    public static <T> T parseJson2Obj(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    /**
     * JSON数组转列表
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> parseJson2List(String json, Class<T> clazz) {
        // getParameterized builds the type List<clazz>, so Gson creates clazz elements instead of
        // generic maps. Example: "[3,7]" with Integer.class gives [3, 7].
        return (List<T>) GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }
}
