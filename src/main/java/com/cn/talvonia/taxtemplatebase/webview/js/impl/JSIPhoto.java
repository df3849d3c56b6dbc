/*
 * Opens the photo picker through Photo, choosing between the plain call and the Base64 variant by
 * the "data" field of the page's JSON. The context must be an Activity for the cast.
 */
package com.cn.talvonia.taxtemplatebase.webview.js.impl;

import android.app.Activity;
import android.content.Context;

import com.app.baseframework.util.StringUtil;
import com.app.baseframework.web.js.SmgNativeToXCallback;
import com.app.baseframework.web.js.define.AbsJSInterceptor;
import com.app.baseframework.web.nativefunction.Photo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打开照片
 */
public class JSIPhoto extends AbsJSInterceptor {
    @Override
    public String doAction(Context context, String callbackId, String type, String data, SmgNativeToXCallback callback) {

        return openPhoto(context, callbackId, type, data);
    }

    private String openPhoto(Context context, String callbackId, String type, String data) {
        String str = "";
        // The substring check skips parsing text that has no "data" in it. A parse failure leaves
        // str empty.
        if (StringUtil.isNotBlank(data) &&
                data.contains("data")) {
            try {
                JSONObject obj = new JSONObject(data);
                str = obj.getString("data");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Only "0" selects openPhoto. A missing or unparseable field, or any other value, selects
        // openPhotoWithBase64.
        if (str.equals("0"))
            Photo.openPhoto((Activity) context);
        else
            Photo.openPhotoWithBase64((Activity) context);
        return "unsent";
    }

    @Override
    protected String returnType() {
        return "photo";
    }
}
