package com.app.baseframework.web.x5web;

import android.view.View;

import com.tencent.smtt.sdk.WebView;

/**
 * 全局的X5网页加载进度监听(X5WebEvent)，先于页面自身的监听调用
 */
public interface IX5ProgressChangeListener {

    /**
     * @param progressView 默认进度条，可能为null
     * @return true表示已处理，不再交给页面和默认进度条
     */
    boolean onProgressChange(View progressView, WebView webView, int newProgress);
}
