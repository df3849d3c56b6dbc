/*
 * Reads a url and title from the page's JSON and starts a new instance of the current activity's
 * own class with them as the "title" and "url" extras. Both a missing url and a successful launch
 * return "unsent".
 */
package com.cn.talvonia.taxtemplatebase.webview.js.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.app.baseframework.util.StringUtil;
import com.app.baseframework.web.js.SmgNativeToXCallback;
import com.app.baseframework.web.js.define.AbsJSInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打开导航条
 */
public class JSINavBar extends AbsJSInterceptor {
    @Override
    public String doAction(Context context, String callbackId, String type, String data, SmgNativeToXCallback callback) {
        return openNavBar(context, data);
    }

    private String openNavBar(Context context, String data) {
        String url = "";
        String title = "";

        try {
            JSONObject jobj = new JSONObject(data);
            // getString throws when a key is absent. Because url is read first, {"url":"u"} keeps
            // url as "u" and continues with title "".
            url = jobj.getString("url");
            title = jobj.getString("title");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (url.isEmpty()) {
            return "unsent";
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // An empty title becomes a single space, so the "title" extra is always present.
        bundle.putString("title",  StringUtil.isNotEmpty(title)?title:" ");
        bundle.putString("url", url);
        intent.putExtras(bundle);
        intent.setClass(context, context.getClass());
        context.startActivity(intent);
        return "unsent";
    }

    @Override
    protected String returnType() {
        return "navBar";
    }
}
