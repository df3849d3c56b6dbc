package com.app.baseframework.web;

import android.view.View;
import android.view.ViewGroup;

/**
 * 自定义等待视图
 */
public interface IWattingViewDisplayListener {

    /**
     * @param parentWaitingView 等待视图的容器
     * @return 替换容器内容的视图，null保留默认视图
     */
    View onWattingViewSetting(ViewGroup parentWaitingView);
}
