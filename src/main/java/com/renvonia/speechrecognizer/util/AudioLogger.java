/*
 * Thin static wrappers that send the recognizer module's info and error messages to Android's Log.
 */
package com.renvonia.speechrecognizer.util;

import android.util.Log;

/**
 * 语音识别模块的日志输出
 */
public class AudioLogger {

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
