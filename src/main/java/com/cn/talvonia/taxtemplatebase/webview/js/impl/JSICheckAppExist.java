/*
 * Tells the web page whether a given package is installed, answering "1" or "0" straight from
 * doAction; checkApp does the lookup and keeps false unless the lookup succeeds.
 */
package com.cn.talvonia.taxtemplatebase.webview.js.impl;

import android.content.Context;
import android.content.pm.PackageManager;

import com.app.baseframework.web.js.SmgNativeToXCallback;
import com.app.baseframework.web.js.define.AbsJSInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检测app是否存在
 *
 */
public class JSICheckAppExist extends AbsJSInterceptor {
    @Override
    protected String returnType() {
        return "checkApp";
    }

    @Override
    public String doAction(Context context, String callback, String sync,
                           String data, SmgNativeToXCallback smgNativeToXCallback) {
        return checkApp(context, data)?"1":"0";
    }

    /**
     * Null or empty text, JSON without PackageScheme and unparsable JSON (logged) all give false;
     * otherwise the PackageScheme value is looked up as a package name, where getPackageInfo
     * returning means installed and NameNotFoundException means not.
     */
    private boolean checkApp(Context context, String data) {
        boolean isExist = false;

        if (data == null || data.equals("")) {
            return isExist;
        }

        try {
            JSONObject obj = new JSONObject(data);

            if (obj.has("PackageScheme")) {
                PackageManager manager = context.getPackageManager();

                try {
                    manager.getPackageInfo(obj.getString("PackageScheme"), 0);
                    isExist = true;
                } catch (PackageManager.NameNotFoundException e) {
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return isExist;
    }
}
