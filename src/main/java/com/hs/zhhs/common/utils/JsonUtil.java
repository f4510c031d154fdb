/*
 * Converts objects to and from JSON with one shared Gson instance. Only fromJson turns malformed
 * input into null; GsonToBean lets the exception reach the caller.
 */
package com.hs.zhhs.common.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

/**
 * Gson 转换工具类
 */
public class JsonUtil {

    /**
     * Gson instances are thread-safe, so one static instance serves every caller.
     */
    private static final Gson gson = new Gson();

    /**
     * 对象转成 json 字符串，null 转成 "null"
     */
    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * json 字符串转成对象。null 或空串返回 null，格式不对时抛 JsonSyntaxException
     */
    public static <T> T GsonToBean(String gsonString, Class<T> cls) {
        return gson.fromJson(gsonString, cls);
    }

    /**
     * json 字符串转成泛型对象（如 List<String>）。null、空串或解析失败都返回 null
     */
    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        try {
            return gson.fromJson(json, typeToken.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }
}
