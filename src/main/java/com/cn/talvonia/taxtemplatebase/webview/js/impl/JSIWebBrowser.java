/*
 * Opens the "data" URL from the page's JSON in an external app through an ACTION_VIEW intent.
 */
package com.cn.talvonia.taxtemplatebase.webview.js.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.URLUtil;

import com.app.baseframework.util.StringUtil;
import com.app.baseframework.web.js.SmgNativeToXCallback;
import com.app.baseframework.web.js.define.AbsJSInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打开webbrowser浏览器
 */
public class JSIWebBrowser extends AbsJSInterceptor {
    @Override
    public String doAction(Context context, String callbackId, String type, String data, SmgNativeToXCallback callback) {
        return openBrowser(context, callbackId, type,data);
    }

    private String openBrowser(Context context, String callbackId, String type, String data) {
        String str = "";
        if (StringUtil.isNotBlank(data) &&
                data.contains("data")) {
            try {
                JSONObject obj = new JSONObject(data);
                str = obj.getString("data");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Only http and https URLs are opened. Anything else, including a missing field or
        // unparseable JSON that leaves str empty, does nothing and still returns "unsent".
        if (URLUtil.isHttpUrl(str) || URLUtil.isHttpsUrl(str)){
            Uri uri = Uri.parse(str);
            Intent intent = new Intent(Intent.ACTION_VIEW,uri);
            context.startActivity(intent);
        }

        return "unsent";
    }

    @Override
    protected String returnType() {
        return "webBrowser";
    }
}
