// Stand-in for the Umeng analytics SDK's MobclickAgent (com.umeng.analytics): an analytics
// service, so a plain stand-in that lets the calls run. Each call is written to the log while
// UMConfigure.setLogEnabled(true) is on; nothing is sent.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

import java.util.List;
import java.util.Map;

public final class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public enum PageMode {
        AUTO, MANUAL
    }

    private MobclickAgent() {
    }

    private static void log(String what) {
        if (UMConfigure.isLogEnabled()) {
            Log.d(TAG, what);
        }
    }

    /**
     * Only a log line: the SDK times sessions from onResume to onPause, and this stub measures
     * nothing.
     */
    public static void onResume(Context context) {
        log("onResume " + context);
    }

    public static void onPause(Context context) {
        log("onPause " + context);
    }

    public static void onEvent(Context context, String eventId) {
        log("onEvent " + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        log("onEvent " + eventId + " " + map);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        log("onEventObject " + eventId + " " + map);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int du) {
        log("onEventValue " + eventId + " " + map + " " + du);
    }

    public static void setFirstLaunchEvent(Context context, List<String> eventIds) {
        log("setFirstLaunchEvent " + eventIds);
    }

    /**
     * Turning this on installs no crash handler here, while in the SDK it decides whether uncaught
     * exceptions are collected.
     */
    public static void setCatchUncaughtExceptions(boolean enable) {
        log("setCatchUncaughtExceptions " + enable);
    }

    public static void reportError(Context context, String error) {
        log("reportError " + error);
    }

    public static void reportError(Context context, Throwable e) {
        log("reportError " + e);
    }

    public static void setPageCollectionMode(PageMode mode) {
        log("setPageCollectionMode " + mode);
    }

    public static void onPageStart(String viewName) {
        log("onPageStart " + viewName);
    }

    public static void onPageEnd(String viewName) {
        log("onPageEnd " + viewName);
    }
}
