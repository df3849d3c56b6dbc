/*
 * Launches another installed app named by the "PackageScheme" field of the page's JSON. doAction
 * first asks checkApp whether that package is installed. If it is not, a JsErrorBean with code
 * "9999" is sent through the callback; otherwise openApp parses the JSON again and starts the
 * app's launch activity. The method returns "unsent" in both cases.
 */
package com.cn.talvonia.taxtemplatebase.webview.js.impl;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.app.baseframework.web.bean.JsErrorBean;
import com.app.baseframework.web.js.SmgNativeToXCallback;
import com.app.baseframework.web.js.define.AbsJSInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

public class JSIOpenLocalApp extends AbsJSInterceptor {
    @Override
    public String doAction(Context context, String callbackId, String type, String data, SmgNativeToXCallback callback) {

        if (!checkApp(context, data)) {
            JsErrorBean jsErrorBean = new JsErrorBean();
            jsErrorBean.setCode("9999");
            jsErrorBean.setMsg("无法打开指定包名的app");
            if (callback != null) {
                // The error goes in the fourth argument and the data is empty. When the callback
                // is null, no reply is sent at all.
                callback.callback(callbackId, type, "", jsErrorBean);
            }
        } else
            openApp(context, data);
        return "unsent";
    }

    /**
     * 打开指定包名的app
     */
    private void openApp(final Context context, String data) {
        if (data != null && !data.equals("")) {
            try {
                JSONObject jobj = new JSONObject(data);
                if (jobj.has("PackageScheme")) {
                    Intent intent = new Intent();
                    PackageManager packageManager = context.getPackageManager();
                    //包名
                    String packageName = jobj.getString("PackageScheme");

                    // Returns null for a package that has no launch activity. In that case nothing
                    // starts and no error is sent, because checkApp has already passed.
                    intent = packageManager.getLaunchIntentForPackage(packageName);
                    // 没有启动界面的app无法打开
                    if (intent != null) {
                        // NEW_TASK starts the other app in a task of its own and lets
                        // startActivity work from a context that is not an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        context.startActivity(intent);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 检测app
     */
    private boolean checkApp(final Context context, String data) {
        boolean isSuccess = false;
        // Null, empty or unparseable data, or a missing key, all leave the result false.
        if (data != null && !data.equals("")) {
            try {
                JSONObject jobj = new JSONObject(data);
                if (jobj.has("PackageScheme")) {
                    PackageManager packageManager = context.getPackageManager();
                    //包名
                    String packageName = jobj.getString("PackageScheme");
                    try {
                        // Throws NameNotFoundException when the package is not installed, which
                        // leaves isSuccess false.
                        packageManager.getPackageInfo(packageName, 0);
                        isSuccess = true;
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return isSuccess;
    }


    @Override
    protected String returnType() {
        return "openApp";
    }
}
