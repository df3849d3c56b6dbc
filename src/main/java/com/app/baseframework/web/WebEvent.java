/*
 * Holds one process-wide set of hooks and flags for the web screens: listeners for progress, the
 * title bar, request types, the waiting view and received errors, a WebView settings hook, JS
 * callbacks keyed by string, an Activity class and two display flags. Callers reach it only
 * through getInstance and read or replace each entry with plain getters and setters, with no
 * locking. WebFragment reads the title bar and waiting view listeners, the settings hook and both
 * flags from here when it builds its views and during its lifecycle.
 */
package com.app.baseframework.web;

import android.app.Activity;

import com.app.baseframework.web.interfaces.ICallJsCallBack;

import java.util.HashMap;

public class WebEvent {
    private IProgressChangeListener progressChangeListener;
    private IWebTitleBarDisplayListener titleBarDisplayListener;
    private IHandleRequestTypeListener handleRequestTypeListener;
    private IWattingViewDisplayListener wattingViewDisplayListener;
    private IWebViewConfig webViewConfig;
    private IWebReceivedError iWebReceivedError;
    /**
     * Created empty on first access through its getter rather than eagerly.
     */
    private HashMap<String,ICallJsCallBack> jsCallBackHashMap;
    private Class<? extends Activity> webClass;
    /**
     * Defaults to false, so WebFragment hides its right title bar button unless this is set first.
     */
    private boolean isShowRightBtn;

    /**
     * Defaults to true; WebFragment.onStop uses it to decide whether scripts stay enabled while
     * the page is stopped.
     */
    private boolean isJSEnabledTag = true;
    /**
     * The nested holder is initialised only when getInstance first touches it, so the single
     * instance is created lazily, and the JVM's class initialisation makes that creation happen
     * once even across threads.
     */
    private static class SingletonHolder {
        private static final WebEvent webEvent = new WebEvent();
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private WebEvent() {
    }

    public IProgressChangeListener getProgressChangeListener() {
        return progressChangeListener;
    }

    public void setProgressChangeListener(IProgressChangeListener progressChangeListener) {
        this.progressChangeListener = progressChangeListener;
    }

    public IWebTitleBarDisplayListener getTitleBarDisplayListener() {
        return titleBarDisplayListener;
    }

    public void setTitleBarDisplayListener(IWebTitleBarDisplayListener titleBarDisplayListener) {
        this.titleBarDisplayListener = titleBarDisplayListener;
    }

    public IHandleRequestTypeListener getHandleRequestTypeListener() {
        return handleRequestTypeListener;
    }

    public void setHandleRequestTypeListener(IHandleRequestTypeListener handleRequestTypeListener) {
        this.handleRequestTypeListener = handleRequestTypeListener;
    }

    public IWattingViewDisplayListener getWattingViewDisplayListener() {
        return wattingViewDisplayListener;
    }

    public void setWattingViewDisplayListener(IWattingViewDisplayListener wattingViewDisplayListener) {
        this.wattingViewDisplayListener = wattingViewDisplayListener;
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

    public IWebReceivedError getiWebReceivedError() {
        return iWebReceivedError;
    }

    public void setiWebReceivedError(IWebReceivedError iWebReceivedError) {
        this.iWebReceivedError = iWebReceivedError;
    }

    public com.app.baseframework.web.IWebViewConfig getWebViewConfig() {
        return webViewConfig;
    }

    public void setWebViewConfig(com.app.baseframework.web.IWebViewConfig webViewConfig) {
        this.webViewConfig = webViewConfig;
    }

    public Class<? extends Activity> getWebClass() {
        return webClass;
    }

    public void setWebClass(Class<? extends Activity> webClass) {
        this.webClass = webClass;
    }


    /**
     * Setting the map to null is allowed; the next call here then makes a fresh empty map, so this
     * getter never returns null.
     */
    public HashMap<String, ICallJsCallBack> getJsCallBackHashMap() {
        if(jsCallBackHashMap==null)
            jsCallBackHashMap = new HashMap<>();
        return jsCallBackHashMap;
    }

    public void setJsCallBackHashMap(HashMap<String, ICallJsCallBack> jsCallBackHashMap) {
        this.jsCallBackHashMap = jsCallBackHashMap;
    }

    public static final WebEvent getInstance() {

        return SingletonHolder.webEvent;
    }
}
