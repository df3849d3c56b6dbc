/*
 * Calls PreferencesJSUtil.clearAll when the web page asks, ignoring the payload and returning "",
 * the same success answer JSINativeSaveData gives.
 */
package com.cn.talvonia.taxtemplatebase.webview.js.impl;

import android.content.Context;

import com.app.baseframework.web.js.SmgNativeToXCallback;
import com.app.baseframework.web.js.define.AbsJSInterceptor;
import com.cn.talvonia.taxtemplatebase.webview.js.PreferencesJSUtil;

public class JSINativeClearData extends AbsJSInterceptor {
    @Override
    public String doAction(Context context, String callback, String sync,
                           String data, SmgNativeToXCallback smgNativeToXCallback) {
        PreferencesJSUtil.clearAll();
        return "";
    }

    @Override
    protected String returnType() {
        return "nativeClearCache";
    }
}
