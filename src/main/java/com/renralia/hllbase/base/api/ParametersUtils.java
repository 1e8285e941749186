package com.renralia.hllbase.base.api;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * 把请求参数拼成GET请求的URL
 */
public class ParametersUtils {

    private Object param;

    public ParametersUtils(Object param) {
        this.param = param;
    }

    /**
     * url加上参数的查询串: 每个非null字段一项, 基本类型取其字符串, 其他(列表, 对象)取JSON文本
     */
    public String getReqURL(String url) {
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        for (Map.Entry<String, String> pair : toPairs(param).entrySet()) {
            builder.addQueryParameter(pair.getKey(), pair.getValue());
        }
        return builder.build().toString();
    }

    /**
     * 请求参数的名值对: 每个非null字段一项, 基本类型取其字符串, 其他(列表, 对象)取JSON文本; param为null时为空
     */
    public static Map<String, String> toPairs(Object param) {
        Map<String, String> pairs = new LinkedHashMap<>();
        if (param != null) {
            // Gson leaves null fields out of the tree.
            JsonElement tree = new GsonBuilder().setExclusionStrategies(new ShadowedFieldExclusion(param.getClass()))
                    .create().toJsonTree(param);
            for (Map.Entry<String, JsonElement> entry : tree.getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                pairs.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        }
        return pairs;
    }

    /**
     * Some params redeclare a BaseParam field (e.g. orderNo, type). Gson refuses two fields of one
     * name, so the superclass field hidden by the subclass one is skipped, as Java hides it.
     */
    private static class ShadowedFieldExclusion implements ExclusionStrategy {

        private final Class<?> paramClass;

        ShadowedFieldExclusion(Class<?> paramClass) {
            this.paramClass = paramClass;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            Class<?> declaring = f.getDeclaringClass();
            if (declaring == paramClass || !declaring.isAssignableFrom(paramClass)) {
                return false;
            }
            for (Class<?> c = paramClass; c != declaring; c = c.getSuperclass()) {
                try {
                    c.getDeclaredField(f.getName());
                    return true;
                } catch (NoSuchFieldException e) {
                    // not redeclared in this class
                }
            }
            return false;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }
}
