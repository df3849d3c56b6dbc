/*
 * Shows or hides the title bar of the web activity that hosts the page, using the "data" field of
 * the page's JSON. Two activity types are handled in parallel branches, and a context of any other
 * type is left alone.
 */
package com.cn.talvonia.taxtemplatebase.webview.js.impl;

import android.content.Context;

import com.app.baseframework.util.JsonUtil;
import com.app.baseframework.web.WebActivity;
import com.app.baseframework.web.js.SmgNativeToXCallback;
import com.app.baseframework.web.js.define.AbsJSInterceptor;
import com.app.baseframework.web.x5web.X5WebActivity;

/**
 * 显示隐藏顶部导航条栏
 */
@Deprecated
public class JSINavBarHidden extends AbsJSInterceptor {
    @Override
    public String doAction(Context context, String callbackId, String type, String data, SmgNativeToXCallback callback) {
        return navBarHidden(context, callbackId, type, data);
    }

    private String navBarHidden(final Context context, String callbackId, String type, String data) {
        String str = "";
        en:
        try {
            str = JsonUtil.parserJsonString(data, "data");
            if (context instanceof WebActivity) {
                // "0" hides the bar and "1" shows it; any other value changes nothing.
                if (str.equals("0")) {
                    ((WebActivity) context).onChangeTitleBarHidden(true);
                } else if (str.equals("1")) {
                    ((WebActivity) context).onChangeTitleBarHidden(false);
                }
                // Leaves the labelled try block and falls through to the "unsent" return, which is
                // also where a context of neither type ends up.
                break en;
            } else if (context instanceof X5WebActivity) {
                if (str.equals("0")) {
                    ((X5WebActivity) context).onChangeTitleBarHidden(true);
                } else if (str.equals("1")) {
                    ((X5WebActivity) context).onChangeTitleBarHidden(false);
                }
                break en;
            }
        } catch (Exception e) {
            // A failure while parsing or while calling the activity returns an empty string
            // instead of "unsent".
            e.printStackTrace();
            return "";
        }
        return "unsent";
    }

    @Override
    protected String returnType() {
        return "navBarHidden";
    }
}
