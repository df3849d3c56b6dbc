package com.app.baseframework.web.x5web;

import android.view.View;

import com.tencent.smtt.sdk.WebView;

/**
 * 对h5页面做单独处理的接口，即设置每个页面点击按钮时需要做的操作
 */
public interface IHandleX5WebContentListener {

    /**
     *
     * @param type 设置气泡显示的类型
     */
    public void onChangeBubbleType(int type);


    /**
     * 设置页面标题，在智能的改变隐藏，显示，内容时调用
     * @param title
     */
    public void onAutoChangeTitleContent(String title);


    /**
     * 控制头部的气泡需不要隐藏
     * @param flag true隐藏，false显示
     */
    public void onChangeBubbleHeaderHidden(boolean flag);


    /**
     * 控制头部的右上角更多按钮显示隐藏
     * @param flag 是否显示
     */
    public void onChangeMoreHeaderShow(boolean flag);

    /**
     * 控制标题栏的隐藏
     * @param hidden 隐藏还是显示
     */
    public void onChangeTitleBarHidden(boolean hidden);

    /**
     * 修改标题栏的文字
     * @param title
     */
    public void onChangeTitleContent(String title);

    /**
     * 显示或者隐藏等待弹框
     * @param isShow 是否显示
     */
    public void onShowWaitingView(boolean isShow);

    /**
     * 显示或者隐藏标题右侧按钮
     * @param isShow
     */
    public void onShowRightBtn(boolean isShow);

    //页面加载进度变化时回调
    boolean onProgressChange(View v, WebView webView, int progress);
}
