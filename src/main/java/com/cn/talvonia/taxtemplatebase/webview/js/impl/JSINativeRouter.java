/*
 * Handles the nativeRouter request by reading a route path from the JSON data and passing it to
 * SMGRouterBox's JS router. It returns "" when the router handled the path and "error" otherwise.
 */
package com.cn.talvonia.taxtemplatebase.webview.js.impl;

import android.content.Context;

import com.app.baseframework.util.StringUtil;
import com.app.baseframework.web.js.SmgNativeToXCallback;
import com.app.baseframework.web.js.define.AbsJSInterceptor;
import com.cn.talvonia.taxtemplatebase.smgrouter.SMGRouterBox;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网页通过路由地址打开原生页面，data 为路由地址，交给 SMGRouterBox 的 JS 路由处理
 */
public class JSINativeRouter extends AbsJSInterceptor {
    @Override
    protected String returnType() {
        return "nativeRouter";
    }

    @Override
    public String doAction(Context context, String callbackId, String type, String data, SmgNativeToXCallback callback) {
        return openRouter(context, data);
    }

    private String openRouter(Context context, String data) {
        String path = "";
        // The substring check skips parsing when the text contains no "data" at all. Invalid JSON
        // or a missing or empty field leaves the path blank; for example, {"data":""} returns
        // "error".
        if (StringUtil.isNotBlank(data) && data.contains("data")) {
            try {
                JSONObject obj = new JSONObject(data);
                path = obj.getString("data");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (StringUtil.isBlank(path)) {
            return "error";
        }
        SMGRouterBox.Companion box = SMGRouterBox.Companion;
        boolean handled = box.getInstance().onAction(context, box.getSMGJSRouter(), path, box.getNoRssult());
        return handled ? "" : "error";
    }
}
