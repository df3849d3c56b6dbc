package com.app.baseframework.web;

import android.view.View;
import android.webkit.WebView;

/**
 * 自定义网页加载出错的页面
 */
public interface IWebReceivedError {

    /**
     * @param webView         出错的WebView
     * @param reloadListener  点击后重新加载
     * @return 出错时显示的视图，null时使用默认错误页面
     */
    View onError(WebView webView, View.OnClickListener reloadListener);
}
