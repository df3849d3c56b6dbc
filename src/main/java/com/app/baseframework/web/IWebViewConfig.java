/*
 * Hook that receives a WebView's WebSettings so shared settings can be applied.
 */
package com.app.baseframework.web;

import android.webkit.WebSettings;

/**
 * 全局的WebView设置
 */
public interface IWebViewConfig {

    void configuratWebSetting(WebSettings webSettings);
}
