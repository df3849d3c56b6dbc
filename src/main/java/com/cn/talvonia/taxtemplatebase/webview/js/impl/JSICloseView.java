/*
 * Closes the screen that hosts the web page by finishing its Activity, then returns "unsent".
 */
package com.cn.talvonia.taxtemplatebase.webview.js.impl;

import android.app.Activity;
import android.content.Context;

import com.app.baseframework.web.js.SmgNativeToXCallback;
import com.app.baseframework.web.js.define.AbsJSInterceptor;

public class JSICloseView extends AbsJSInterceptor  {
    @Override
    protected String returnType() {
        return "closeView";
    }

    @Override
    public String doAction(Context context, String callback, String sync, String data, SmgNativeToXCallback smgNativeToXCallback) {
        return finishActivity(context);
    }

    /**
     * The cast needs the context given to doAction to be an Activity; any other Context throws
     * ClassCastException.
     */
    private String finishActivity(Context context){
        ((Activity)context).finish();
        return "unsent";
    }
}
