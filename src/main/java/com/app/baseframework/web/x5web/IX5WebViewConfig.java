/*
 * Global hook that adjusts the settings of every X5 WebView.
 */
package com.app.baseframework.web.x5web;

import com.tencent.smtt.sdk.WebSettings;

/**
 * 全局的X5 WebView设置
 */
public interface IX5WebViewConfig {

    void configuratWebSetting(WebSettings webSettings);
}
