/*
 * Starts a phone call when the web page asks: doAction hands off to callPhone, which takes the
 * number from the payload's "data" field, passes it to CallPhone.call and returns "unsent" instead
 * of a result.
 */
package com.cn.talvonia.taxtemplatebase.webview.js.impl;

import android.content.Context;

import com.app.baseframework.util.StringUtil;
import com.app.baseframework.web.js.SmgNativeToXCallback;
import com.app.baseframework.web.js.define.AbsJSInterceptor;
import com.app.baseframework.web.nativefunction.CallPhone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拨打电话
 *
 */
public class JSICallPhone extends AbsJSInterceptor {
    @Override
    protected String returnType() {
        return "callPhone";
    }

    @Override
    public String doAction(Context context, String callback, String sync,
                           String data, SmgNativeToXCallback smgNativeToXCallback) {
        return callPhone(context, callback, sync, data);
    }

    private String callPhone(Context context, String callback, String sync,
                             String data) {

        String phoneNumber = "";
        // The contains test is a plain substring check on the raw text, so {"metadata":1} passes
        // it, getString then throws, the exception is caught and the number stays "";
        // CallPhone.call still runs with that empty number, as it does for a blank payload.
        if (StringUtil.isNotBlank(data) && data.contains("data")) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                phoneNumber = jsonObject.getString("data");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        CallPhone.call(context, phoneNumber);
        return "unsent";//异步调用，没有返回值
    }
}
