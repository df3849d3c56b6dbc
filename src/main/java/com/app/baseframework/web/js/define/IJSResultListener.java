/*
 * Contract through which interceptors receive activity and permission results, plus the callback
 * used to answer the page.
 */
package com.app.baseframework.web.js.define;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.app.baseframework.web.js.SmgNativeToXCallback;

/**
 * Activity返回结果及权限请求结果的回调接口
 */
public interface IJSResultListener {

    void onActivityResult(int requestCode, int resultCode, Intent data, SmgNativeToXCallback smgNativeToXCallback);

    /**
     * onRequestPermissionsResult请求权限是否成功的回调
     */
    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, SmgNativeToXCallback smgNativeToXCallback);
}
