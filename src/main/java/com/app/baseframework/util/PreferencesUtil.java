/*
 * Stores strings and booleans in one private SharedPreferences file, fetched from
 * BaseApplication.app on each call.
 */
package com.app.baseframework.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.baseframework.base.BaseApplication;

/**
 * SharedPreferences 读写，可直接静态调用，也可被继承
 */
public class PreferencesUtil {

    private static final String PREFERENCES_NAME = "base_framework_preferences";

    private static SharedPreferences getPreferences() {
        return BaseApplication.app.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static boolean putString(String key, String value) {
        // commit writes synchronously and returns whether the write succeeded, so the call blocks
        // on disk I/O and its result can be checked.
        return getPreferences().edit().putString(key, value).commit();
    }

    /**
     * 没有保存过时返回空串
     */
    public static String getString(String key) {
        // The empty default lets callers test with StringUtil.isBlank, as AppUtil does for its
        // stored device id.
        return getString(key, "");
    }

    public static String getString(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    public static boolean putBoolean(String key, boolean value) {
        return getPreferences().edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }
}
