/*
 * Adapts a WebUtil to the SmgNativeToXCallback contract so native results reach page JavaScript.
 * Both callback overloads end in WebUtil.sendMsgToJs, and the context comes from the wrapped web
 * view.
 */
package com.app.baseframework.web.js

import android.content.Context

import com.app.baseframework.web.WebUtil
import com.app.baseframework.web.bean.JsErrorBean

public  class SmgNativeToJsCallback:SmgNativeToXCallback {

   val webUtil:WebUtil

    constructor(webUtil:WebUtil){
        this.webUtil=webUtil;
    }

    override val context: Context
        get() = webUtil.webView.context

    override fun callback(callbackId: String, type: String, data: Any) {
        callback(callbackId, type, data ,null);
    }


    override fun callback(callbackId: String, type: String, data: Any, error: Any?) {
        // Only a JsErrorBean is forwarded as the error. A null error, or any other error type,
        // takes the plain send without an error.
        if ((error!=null)&&(error is JsErrorBean)){
            webUtil.sendMsgToJs(callbackId, type, data.toString(),error)
        }else {
            webUtil.sendMsgToJs(callbackId, type, data.toString())
        }
    }

}
