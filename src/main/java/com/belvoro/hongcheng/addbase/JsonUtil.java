/*
 * Wraps one shared Gson instance to parse JSON into objects and to turn objects back into JSON.
 * All three methods catch any exception, print its trace and return null, so callers must check
 * for null.
 */
package com.belvoro.hongcheng.addbase;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * 解析JSON字符串,将JSON字符串转成指定类型的JAVA对象
 */
public class JsonUtil {
    /**
     * Gson instances are thread-safe, so one static instance serves every caller.
     */
    private static Gson gson = new Gson();

    /**
     * json 字符串转成 java对象
     */
    public static <T> T parseJson(String jsonString, Class<T> clazz) {
        T t = null;
        try {
            t = gson.fromJson(jsonString, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }
    /**
     * json 字符串转成 java对象
     */
    public static <T> T parseJson(String jsonString, Type type) {
        T t = null;
        try {
            t = gson.fromJson(jsonString, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }
    //对象转成json字符串
    public static String toJson(Object object) {
        String json = null;
        try {
            json = gson.toJson(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;

    }
}
