/*
 * Serializes the account info held by UserManager to JSON with Gson and returns it directly to the
 * web page.
 */
package com.cn.talvonia.taxtemplatebase.webview.js.impl;

import android.content.Context;

import com.app.baseframework.util.JsonUtil;
import com.app.baseframework.web.js.SmgNativeToXCallback;
import com.app.baseframework.web.js.define.AbsJSInterceptor;
import com.cn.talvonia.taxtemplatebase.common.user.UserManager;

/**
 * 获取原生用户信息（此类已经弃用，不再维护）
 *
 */
@Deprecated
public class JSIGetUserData extends AbsJSInterceptor {
    @Override
    protected String returnType() {
        return "getUserData";
    }

    @Override
    public String doAction(Context context, String callback, String sync,
                           String data, SmgNativeToXCallback smgNativeToXCallback) {
        return getUserData();
    }

    private String getUserData() {
        // Any exception in fetching or serializing leaves this literal, so the page has to test
        // for "error" rather than assume JSON.
        String string = "error";
        try {
            string = JsonUtil.getJsonStringByGson(UserManager.getInstance().getAccountInfo());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return string;
    }
}
