package com.app.baseframework.web.x5web;

import android.view.View;

import com.tencent.smtt.sdk.WebView;

/**
 * 自定义X5网页加载出错的页面
 */
public interface IX5WebReceivedError {

    /**
     * @param webView        出错的WebView
     * @param reloadListener 点击后重新加载
     * @return 出错时显示的视图，null时使用默认错误页面
     */
    View onError(WebView webView, View.OnClickListener reloadListener);
}
