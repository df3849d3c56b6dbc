/*
 * Converts between JSON and objects through one shared Gson instance. The Class-based parser
 * checks the top-level element first, so an array comes back as a List of clazz items; the
 * Type-based parser leaves this to Gson. Further helpers build JSON objects from key-value pairs,
 * read assets files as UTF-8 and pull single fields. Parse failures are printed and turned into
 * null instead of being thrown.
 */
package com.app.baseframework.util;

import android.content.Context;

import com.app.baseframework.net.bean.NameValuePair;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Json 工具类（Gson）
 */
public class JsonUtil {

    private static final Gson gson = new Gson();

    /**
     * 解析Json：Json数组得到 List&lt;clazz&gt;，Json对象得到 clazz 的实例；空串或解析失败返回null
     */
    @SuppressWarnings("unchecked")
    public static <T> T getClazzByGson(String json, Class<?> clazz) {
        if (StringUtil.isBlank(json)) {
            return null;
        }
        try {
            JsonElement element = new JsonParser().parse(json);
            // Each array item is deserialised separately because a raw Class can't express a
            // generic List element type. The cast to T is unchecked, so the caller must expect a
            // List here.
            if (element.isJsonArray()) {
                List<Object> list = new ArrayList<Object>();
                for (JsonElement item : element.getAsJsonArray()) {
                    list.add(gson.fromJson(item, clazz));
                }
                return (T) list;
            }
            return (T) gson.fromJson(element, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 按给定类型（如 TypeToken 的类型）解析Json；空串或解析失败返回null
     */
    @SuppressWarnings("unchecked")
    public static <T> T getClazzByGson(String json, Type type) {
        if (StringUtil.isBlank(json)) {
            return null;
        }
        try {
            return (T) gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 对象转Json字符串
     */
    public static String getJsonStringByGson(Object obj) {
        return gson.toJson(obj);
    }

    /**
     * 键值对列表转为Json对象字符串，如 [errmsg=a, path=] 得到 {"errmsg":"a","path":""}
     */
    public static String getJsonStringByList(List<NameValuePair> list) {
        JsonObject object = new JsonObject();
        if (list != null) {
            for (NameValuePair pair : list) {
                // toJsonTree keeps the value's JSON type, and a repeated key replaces the earlier
                // entry because JsonObject.add overwrites it.
                object.add(pair.getKey(), gson.toJsonTree(pair.getValue()));
            }
        }
        return object.toString();
    }

    /**
     * 读取assets下的Json文件内容，读取失败返回null
     */
    public static String getJsonFile(Context context, String fileName) {
        InputStream is = null;
        try {
            is = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // The bytes are collected whole before decoding, so a multibyte UTF-8 character split
            // across two reads stays intact.
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 取Json对象中key对应的值（字符串形式），不存在或解析失败返回null
     */
    public static String parserJsonString(String json, String key) {
        try {
            JsonObject object = new JsonParser().parse(json).getAsJsonObject();
            JsonElement element = object.get(key);
            if (element == null || element.isJsonNull()) {
                return null;
            }
            // Primitives come back unquoted, so {"a":1} gives "1", while objects and arrays come
            // back as JSON text. A non-object top level makes getAsJsonObject throw into the
            // catch.
            return element.isJsonPrimitive() ? element.getAsString() : element.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
