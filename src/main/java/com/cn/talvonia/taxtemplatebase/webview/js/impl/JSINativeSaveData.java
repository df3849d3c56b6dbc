/*
 * Stores a key/value string pair from the web page with PreferencesJSUtil.putString, the store
 * JSINativeGetData reads from, answering "" on success and "error" otherwise.
 */
package com.cn.talvonia.taxtemplatebase.webview.js.impl;

import android.content.Context;

import com.app.baseframework.util.StringUtil;
import com.app.baseframework.web.js.SmgNativeToXCallback;
import com.app.baseframework.web.js.define.AbsJSInterceptor;
import com.cn.talvonia.taxtemplatebase.webview.js.PreferencesJSUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 存储原生数据
 *
 */
public class JSINativeSaveData extends AbsJSInterceptor {

    @Override
    protected String returnType() {
        return "nativeSaveData";
    }

    @Override
    public String doAction(Context context, String callback, String sync,
                           String data, SmgNativeToXCallback smgNativeToXCallback) {

        return saveData(data);
    }

    private String saveData(String data) {
        if (StringUtil.isNotBlank(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                // Both keys must be present; a payload with only one, a blank payload or
                // unparsable JSON stores nothing and returns "error".
                if (jsonObject.has("key") && jsonObject.has("value")) {
                    PreferencesJSUtil.putString(jsonObject.getString("key"), jsonObject.getString("value"));
                    return "";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return "error";
    }

}
