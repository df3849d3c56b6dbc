package com.app.baseframework.web;

import android.view.View;
import android.webkit.WebView;

/**
 * 对h5页面做单独处理的接口，即设置每个页面点击按钮时需要做的操作
 */
public interface IHandleWebContentListener {

    /**
     * 控制标题栏的隐藏
     *
     * @param bHidden true显示，false隐藏
     */
    void onChangeTitleBarHidden(boolean bHidden);

    /**
     * 控制头部的气泡(AppBar)的隐藏
     *
     * @param bHidden true显示，false隐藏
     */
    void onChangeBubbleHeaderHidden(boolean bHidden);

    /**
     * 网页标题变化时调用，用于自动填充标题
     */
    void onAutoChangeTitleContent(String title);

    /**
     * 修改标题栏的文字
     */
    void onChangeTitleContent(String title);

    /**
     * 页面加载进度变化时回调
     *
     * @return true表示已自行显示加载状态，不再显示默认的进度条
     */
    boolean onProgressChange(View rootView, WebView webView, int newProgress);

    /**
     * 显示或者隐藏等待视图
     */
    void onShowWaitingView(boolean bShow);

    /**
     * 显示或者隐藏标题右侧按钮
     */
    void onShowRightBtn(boolean bShow);
}
