/*
 * Shows an image in an IMGShowDialogFragment over the current activity, passing the URL-decoded
 * "data" field of the page's JSON as the "value" argument. The context must be an
 * AppCompatActivity for the cast.
 */
package com.cn.talvonia.taxtemplatebase.webview.js.impl;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.app.baseframework.util.StringUtil;
import com.app.baseframework.web.js.SmgNativeToXCallback;
import com.app.baseframework.web.js.define.AbsJSInterceptor;
import com.cn.talvonia.taxtemplatebase.view.IMGShowDialogFragment;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * 显示大图
 */
public class JSIShowImage extends AbsJSInterceptor {


    @Override
    public String doAction(Context context, String callbackId, String type, String data, SmgNativeToXCallback callback) {

        return showImage(context, callbackId, type, data);
    }

    private String showImage(final Context context, String callbackId, String type, String data) {
        IMGShowDialogFragment fragment = new IMGShowDialogFragment();
        Bundle bundle = new Bundle();
        String soureStr = parserSourceData(data);

        try {
            // Decoding turns, for example, "a%2Fb+c" into "a/b c". When parserSourceData returned
            // null, decode throws, the exception is caught, and the value stays null.
            soureStr = URLDecoder.decode(soureStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!StringUtil.isEmpty(soureStr)) {
            bundle.putString("value", soureStr);
            fragment.setArguments(bundle);
            fragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "photo");
        }
        return "unsent";
    }

    @Override
    protected String returnType() {
        return "photobrowse";
    }

    /**
     * Returns null for unparseable JSON or a missing "data" key.
     */
    private String parserSourceData(String data) {
        try {
            JSONObject jobj = new JSONObject(data);
            if (jobj.has("data")) {
                return jobj.getString("data");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
