/*
 * Sets the title text of the hosting web activity to the "data" field of the page's JSON. A
 * context of any other type is ignored, and "unsent" is returned whether or not parsing succeeded.
 */
package com.cn.talvonia.taxtemplatebase.webview.js.impl;

import android.content.Context;

import com.app.baseframework.util.JsonUtil;
import com.app.baseframework.web.WebActivity;
import com.app.baseframework.web.js.SmgNativeToXCallback;
import com.app.baseframework.web.js.define.AbsJSInterceptor;
import com.app.baseframework.web.x5web.X5WebActivity;

/**
 * 导航条中的标题
 */
@Deprecated
public class JSINavBarTitle extends AbsJSInterceptor {
    @Override
    public String doAction(Context context, String callbackId, String type, String data, SmgNativeToXCallback callback) {

        return steTitle(context, data);
    }

    private String steTitle(final Context context, String data) {

        try {
            // Whatever the parser returns is passed on as the title unchanged, with no empty
            // check.
            String str = JsonUtil.parserJsonString(data, "data");
            if (context instanceof WebActivity) {
                ((WebActivity) context).onChangeTitleContent(str);
            } else if (context instanceof X5WebActivity) {
                ((X5WebActivity) context).onChangeTitleContent(str);
            }
        } catch (Exception e) {
            // A failure is only logged, and the title keeps its previous text.
            e.printStackTrace();
        }

        return "unsent";
    }

    @Override
    protected String returnType() {
        return "navBarTitle";
    }

}
