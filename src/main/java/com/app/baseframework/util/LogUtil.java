/*
 * Forwards to Log.d only while the logger config's isShowLog is set; a null message prints as
 * null.
 */
package com.app.baseframework.util;

import android.util.Log;

import com.app.baseframework.log.LogManager;

/**
 * 控制台调试日志，跟随日志管理的控制台开关
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        if (LogManager.getLogger().config.isShowLog) {
            Log.d(tag, msg == null ? "null" : msg);
        }
    }
}
