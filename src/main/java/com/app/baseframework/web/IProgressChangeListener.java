package com.app.baseframework.web;

import android.view.View;
import android.webkit.WebView;

/**
 * 全局的网页加载进度监听(WebEvent)，先于页面自身的监听调用
 */
public interface IProgressChangeListener {

    /**
     * @param progressView 默认进度条，可能为null
     * @return true表示已处理，不再交给页面和默认进度条
     */
    boolean onProgressChange(View progressView, WebView webView, int newProgress);
}
