/*
 * Holds web-view settings and listener hooks in one lazily created, process-wide instance reached
 * through getInstance, so code that configures a page and code that later reads the settings share
 * the same values. Almost every member is a plain getter or setter with no checks, so each
 * listener stays null until set. The callback map is shared by every caller, which lets
 * X5WebUtil.callJsFun park callbacks under generated ids for later lookup.
 */
package com.app.baseframework.web.x5web;

import android.app.Activity;

import com.app.baseframework.web.IWattingViewDisplayListener;
import com.app.baseframework.web.IWebTitleBarDisplayListener;
import com.app.baseframework.web.interfaces.ICallJsCallBack;

import java.util.HashMap;

public class X5WebEvent {

    private IX5WebReceivedError ix5WebReceivedError;
    private IWebTitleBarDisplayListener titleBarDisplayListener;
    private IHandleX5RequestTypeListener handleRequestTypeListener;
    private IWattingViewDisplayListener wattingViewDisplayListener;
    private IX5ProgressChangeListener progressChangeListener;
    /**
     * Both flags start true and change only through their setters.
     */
    private boolean isShowRightBtn = true;
    private boolean isJSEnabledTag = true;
    private IX5WebViewConfig webViewConfig;
    private Class<? extends Activity> webClass;
    /**
     * Maps generated callback ids to their waiting callbacks; stays null until first read through
     * getJsCallBackHashMap or until set.
     */
    private HashMap<String, ICallJsCallBack> jsCallBackHashMap;

    /**
     * Private, so getInstance is the only way to reach an instance.
     */
    private X5WebEvent() {
    }

    public IX5ProgressChangeListener getProgressChangeListener() {
        return progressChangeListener;
    }

    public void setProgressChangeListener(IX5ProgressChangeListener progressChangeListener) {
        this.progressChangeListener = progressChangeListener;
    }

    public IWebTitleBarDisplayListener getTitleBarDisplayListener() {
        return titleBarDisplayListener;
    }

    public void setTitleBarDisplayListener(IWebTitleBarDisplayListener titleBarDisplayListener) {
        this.titleBarDisplayListener = titleBarDisplayListener;
    }

    public IHandleX5RequestTypeListener getHandleRequestTypeListener() {
        return handleRequestTypeListener;
    }

    public void setHandleRequestTypeListener(IHandleX5RequestTypeListener handleRequestTypeListener) {
        this.handleRequestTypeListener = handleRequestTypeListener;
    }

    public IWattingViewDisplayListener getWattingViewDisplayListener() {
        return wattingViewDisplayListener;
    }

    public void setWattingViewDisplayListener(IWattingViewDisplayListener wattingViewDisplayListener) {
        this.wattingViewDisplayListener = wattingViewDisplayListener;
    }

    public IX5WebReceivedError getIx5WebReceivedError() {
        return ix5WebReceivedError;
    }

    public void setIx5WebReceivedError(IX5WebReceivedError ix5WebReceivedError) {
        this.ix5WebReceivedError = ix5WebReceivedError;
    }

    public boolean isShowRightBtn() {
        return isShowRightBtn;
    }

    public void setShowRightBtn(boolean showRightBtn) {
        isShowRightBtn = showRightBtn;
    }

    public boolean isJSEnabledTag() {
        return isJSEnabledTag;
    }

    public void setJSEnabledTag(boolean JSEnabledTag) {
        isJSEnabledTag = JSEnabledTag;
    }

    public IX5WebViewConfig getWebViewConfig() {
        return webViewConfig;
    }

    public void setWebViewConfig(IX5WebViewConfig webViewConfig) {
        this.webViewConfig = webViewConfig;
    }

    public Class<? extends Activity> getWebClass() {
        return webClass;
    }

    public void setWebClass(Class<? extends Activity> webClass) {
        this.webClass = webClass;
    }

    /**
     * Creates the map on first read, so this getter never returns null; if setJsCallBackHashMap
     * later stores null, the next read creates a fresh empty map.
     */
    public HashMap<String, ICallJsCallBack> getJsCallBackHashMap() {
        if (jsCallBackHashMap == null) {
            jsCallBackHashMap = new HashMap<>();
        }
        return jsCallBackHashMap;
    }

    /**
     * Replaces the shared map outright, so callbacks registered in the old map can no longer be
     * found through getJsCallBackHashMap.
     */
    public void setJsCallBackHashMap(HashMap<String, ICallJsCallBack> jsCallBackHashMap) {
        this.jsCallBackHashMap = jsCallBackHashMap;
    }

    /**
     * The holder class is initialized only on first call, so the instance is built lazily, and JVM
     * class initialization yields a single instance without explicit locking.
     */
    public static final X5WebEvent getInstance() {
        return SingletonHolder.webEvent;
    }

    private static class SingletonHolder {
        private static final X5WebEvent webEvent = new X5WebEvent();
    }

}
