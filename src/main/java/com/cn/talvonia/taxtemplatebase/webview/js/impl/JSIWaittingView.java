/*
 * Shows or hides the waiting animation of the web activity that hosts the page, based on the
 * "data" field of the page's JSON. A context of any other type is left alone.
 */
package com.cn.talvonia.taxtemplatebase.webview.js.impl;

import android.content.Context;

import com.app.baseframework.util.JsonUtil;
import com.app.baseframework.web.WebActivity;
import com.app.baseframework.web.js.SmgNativeToXCallback;
import com.app.baseframework.web.js.define.AbsJSInterceptor;
import com.app.baseframework.web.x5web.X5WebActivity;

/**
 * 显示waiting 动画
 *
 */
@Deprecated
public class JSIWaittingView extends AbsJSInterceptor {
    @Override
    public String doAction(Context context, String callbackId, String type, String data, SmgNativeToXCallback callback) {
        return showWaiting(context, callbackId, type, data);
    }

    private String showWaiting(Context context, String callbackId, String type, String data) {
        String str = "";
        en:
        try {
            str = JsonUtil.parserJsonString(data, "data");
            if (context instanceof WebActivity) {
                // Only "1" shows the animation; any other value hides it, and "1".equals also
                // treats a null as hide.
                if ("1".equals(str)) {
                    ((WebActivity) context).onShowWaitingView(true);
                } else
                    ((WebActivity) context).onShowWaitingView(false);
                // Leaves the labelled try block to reach the "unsent" return.
                break en;
            } else if (context instanceof X5WebActivity) {
                if ("1".equals(str)) {
                    ((X5WebActivity) context).onShowWaitingView(true);
                } else
                    ((X5WebActivity) context).onShowWaitingView(false);
                break en;
            }
        } catch (Exception e) {
            // A failure returns an empty string instead of "unsent".
            e.printStackTrace();
            return "";
        }
        return "unsent";
    }

    @Override
    protected String returnType() {
        return "waittingView";
    }
}
