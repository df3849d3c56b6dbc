/*
 * Sends a result for a JS callback id and type back to the web page, optionally with error
 * details.
 */
package com.cn.talvonia.taxtemplatebase.webview.tunnel;

import com.app.baseframework.web.bean.JsErrorBean;

/**
 * 原生向网页回传结果的通道
 */
public interface IWebViewCallBack {

    void sendToWebView(String callbackId, String type, String result);

    void sendToWebView(String callbackId, String type, String result, JsErrorBean jsErrorBean);
}
