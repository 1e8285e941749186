/*
 * Stores and reads string values in one private SharedPreferences file. Stored text can be read
 * back as an object through JsonUtils.
 */
package com.renralia.hllbase.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences存取, 值都以字符串保存在配置文件CONFIG_NAME中
 */
public class PreferencesUtils {

    private static final String CONFIG_NAME = "hllbase_config";

    private static SharedPreferences config(Context context) {
        // MODE_PRIVATE limits the file to this app's uid.
        return context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 取字符串; 不存在时返回null
     */
    public static String getStringByKey(Context context, String key) {
        return config(context).getString(key, null);
    }

    /**
     * 取值并把保存的文本(JSON)转为clazz类型; 不存在时返回null
     */
    public static <T> T getValueByKey(Context context, String key, Class<T> clazz) {
        // A missing key yields null from getString, and Gson's fromJson returns null for a null
        // string, so the result is null instead of an exception.
        return JsonUtils.parseJson2Obj(getStringByKey(context, key), clazz);
    }

    /**
     * 保存字符串
     */
    public static void addConfigInfo(Context context, String key, String value) {
        // apply writes to disk asynchronously. Reads in this process see the new value at once.
        config(context).edit().putString(key, value).apply();
    }

    /**
     * 删除一项
     */
    public static void removeConfigInfo(Context context, String key) {
        config(context).edit().remove(key).apply();
    }

    /**
     * 清空名为name的配置文件
     */
    public static void removeAllInfo(Context context, String name) {
        // Clears the file named by the name argument, not necessarily CONFIG_NAME.
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
