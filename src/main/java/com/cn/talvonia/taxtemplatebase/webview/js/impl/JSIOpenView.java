/*
 * Opens a new web screen for a URL taken from the page's JSON and starts it for a result from the
 * current activity. The URL comes either from a bare "data" field or from "url" together with the
 * optional "title" and "screenOrientation". The target class is the one registered with WebEvent,
 * or X5WebNewActivity when none is registered.
 */
package com.cn.talvonia.taxtemplatebase.webview.js.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.URLUtil;

import com.app.baseframework.util.StringUtil;
import com.app.baseframework.web.WebEvent;
import com.app.baseframework.web.js.SmgNativeToXCallback;
import com.app.baseframework.web.js.define.AbsJSInterceptor;
import com.app.baseframework.web.x5web.X5WebNewActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打开新的webview
 */
public class JSIOpenView extends AbsJSInterceptor {
    @Override
    public String doAction(Context context, String callbackId, String type, String data, SmgNativeToXCallback callback) {

        return openView(context, callbackId, type,data);
    }

    private String openView(Context context, String callbackId, String type, String data) {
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
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        if (StringUtil.isNotBlank(data) &&
                data.contains("data") &&
                (URLUtil.isHttpUrl(str) || URLUtil.isHttpsUrl(str))){
            bundle.putString("url", str);
        }else {
            String url = "";
            String title = "";
            String screenOrientation = "";
            try {
                JSONObject jobj = new JSONObject(data);
                url = jobj.getString("url");
                // These substring checks on the raw text guard getString, which throws on a
                // missing key and would skip the keys read after it.
                if (data.contains("title")){
                    title = jobj.getString("title");
                    // An empty title becomes a space so that the isNotEmpty check below still puts
                    // it in the bundle.
                    title = title.equals("") ? " " : title;
                }

                if (data.contains("screenOrientation")){
                    screenOrientation = jobj.getString("screenOrientation");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (StringUtil.isNotEmpty(title))
                bundle.putString("title", title);
            if (StringUtil.isNotEmpty(screenOrientation))
                bundle.putString("screenOrientation", screenOrientation);
            // The url is put even when it is empty, as happens when parsing failed.
            bundle.putString("url", url);
        }

        intent.putExtras(bundle);
        // The context must be an Activity, because it is cast for startActivityForResult.
        if (WebEvent.getInstance().getWebClass() == null){
            intent.setClass(context, X5WebNewActivity.class);
        }else{
            intent.setClass(context,WebEvent.getInstance().getWebClass());
        }
        ((Activity) context).startActivityForResult(intent,39321);
        return "unsent";
    }

    @Override
    protected String returnType() {
        return "openView";
    }
}
