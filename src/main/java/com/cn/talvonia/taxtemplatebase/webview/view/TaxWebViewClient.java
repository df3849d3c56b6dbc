/*
 * Intercepts each resource request of a TaxWebView page and lets JSPreLoadResManager answer it
 * first.
 */
package com.cn.talvonia.taxtemplatebase.webview.view;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.app.baseframework.web.CustomWebViewClient;
import com.cn.talvonia.taxtemplatebase.webview.preload.JSPreLoadResManager;

/**
 * TaxWebView 使用的 WebViewClient：沿用框架的出错页与证书处理，
 * 页面请求的资源在 JSPreLoadResManager 中登记过时，改由 assets 中的文件返回
 */
public class TaxWebViewClient extends CustomWebViewClient {

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // A null answer from the manager means the URL has no preloaded file, so the request goes
        // on to the framework's normal handling.
        WebResourceResponse response = JSPreLoadResManager.getInstance().onAction(view.getContext(), url);
        return response != null ? response : super.shouldInterceptRequest(view, url);
    }
}
