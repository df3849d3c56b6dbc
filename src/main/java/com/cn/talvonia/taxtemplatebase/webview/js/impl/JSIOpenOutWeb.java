/*
 * Handles the openOutWeb request by reading a url, an optional title and optional request headers
 * from the JSON data and starting TaxWebView with them as extras. Only http and https URLs are
 * opened; anything else returns "error". After a successful start it returns "unsent".
 */
package com.cn.talvonia.taxtemplatebase.webview.js.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.URLUtil;

import com.app.baseframework.util.StringUtil;
import com.app.baseframework.web.js.SmgNativeToXCallback;
import com.app.baseframework.web.js.define.AbsJSInterceptor;
import com.cn.talvonia.taxtemplatebase.webview.view.TaxWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在 TaxWebView 中打开外部网页：url 必填，title 可选，additionalHttpHeaders（请求头 JSON 对象）可选。
 * 外部网页不使用应用注册的网页类，不带应用的 cookie 与标识
 */
public class JSIOpenOutWeb extends AbsJSInterceptor {
    @Override
    public String doAction(Context context, String callbackId, String type, String data, SmgNativeToXCallback callback) {
        return openOutWeb(context, data);
    }

    private String openOutWeb(Context context, String data) {
        String url = "";
        String title = "";
        String headers = "";
        try {
            // Parsing stops at the first JSON error, but values read before it are kept. A valid
            // url followed by an additionalHttpHeaders value that is not an object still opens the
            // page, without headers.
            JSONObject jobj = new JSONObject(data);
            url = jobj.getString("url");
            if (jobj.has("title")) {
                title = jobj.getString("title");
            }
            if (jobj.has("additionalHttpHeaders")) {
                // The headers object is passed on as JSON text.
                headers = jobj.getJSONObject("additionalHttpHeaders").toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A missing url or data that cannot be parsed leaves url as "", which fails both checks.
        if (!URLUtil.isHttpUrl(url) && !URLUtil.isHttpsUrl(url)) {
            return "error";
        }

        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        if (StringUtil.isNotEmpty(title)) {
            bundle.putString("title", title);
        }
        if (StringUtil.isNotEmpty(headers)) {
            bundle.putString("additionalHttpHeaders", headers);
        }
        Intent intent = new Intent(context, TaxWebView.class);
        intent.putExtras(bundle);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return "unsent";
    }

    @Override
    protected String returnType() {
        return "openOutWeb";
    }
}
