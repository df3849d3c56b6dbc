/*
 * Base for JS interceptors: a subclass names the one type it handles and performs the action. fit
 * compares exactly and case-sensitively, and a null type throws. The result hooks do nothing by
 * default, so subclasses override only the ones they need.
 */
package com.app.baseframework.web.js.define;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.app.baseframework.web.js.SmgNativeToXCallback;

/**
 * JS拦截器
 */
public abstract class AbsJSInterceptor implements IJSResultListener {

    protected abstract String returnType();

    public boolean fit(String type) {
        return type.equals(returnType());
    }

    /**
     * 对应JS拦截方法,返回需要的data
     */
    public abstract String doAction(Context context, String actionID, String type, String messageString, SmgNativeToXCallback smgNativeToXCallback);

    /**
     * 页面跳转返回数据的方法
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, SmgNativeToXCallback smgNativeToXCallback) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, SmgNativeToXCallback smgNativeToXCallback) {
    }
}
