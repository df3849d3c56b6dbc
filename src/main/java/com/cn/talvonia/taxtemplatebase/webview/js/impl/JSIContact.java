/*
 * Opens the device contact picker through Contact.openContact for the web page and returns
 * "unsent"; the payload and callback arguments are not read.
 */
package com.cn.talvonia.taxtemplatebase.webview.js.impl;

import android.app.Activity;
import android.content.Context;

import com.app.baseframework.web.js.SmgNativeToXCallback;
import com.app.baseframework.web.js.define.AbsJSInterceptor;
import com.app.baseframework.web.nativefunction.Contact;

/**
 * 查询联系人
 *
 */
public class JSIContact extends AbsJSInterceptor {
    @Override
    protected String returnType() {
        return "contact";
    }

    @Override
    public String doAction(Context context, String callback, String sync,
                           String data, SmgNativeToXCallback smgNativeToXCallback) {
        return getContact(context);
    }

    /**
     * The cast needs the context to be an Activity, otherwise ClassCastException.
     */
    private String getContact(Context context) {
        Contact.openContact((Activity) context);
        return "unsent";
    }

}
