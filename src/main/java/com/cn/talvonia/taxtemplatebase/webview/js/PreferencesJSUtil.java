/*
 * Stores string values for web pages in a private SharedPreferences file of their own, so clearAll
 * empties only that file. Writes use commit, which finishes before it returns.
 */
package com.cn.talvonia.taxtemplatebase.webview.js;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.baseframework.base.BaseApplication;

/**
 * 网页通过 JS 存取的原生数据，单独存放，清除时不影响应用其它数据
 */
public class PreferencesJSUtil {

    private static final String PREFERENCES_NAME = "talvonia_js_data";

    private static SharedPreferences getPreferences() {
        return BaseApplication.app.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).commit();
    }

    /**
     * @return 未存储时返回""
     */
    public static String getString(String key) {
        // Returns "" for a missing key, the same value as a stored empty string.
        return getPreferences().getString(key, "");
    }

    public static void clearAll() {
        getPreferences().edit().clear().commit();
    }
}
