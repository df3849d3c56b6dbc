package com.app.baseframework.web;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 自定义网页标题栏
 */
public interface IWebTitleBarDisplayListener {

    /**
     * @param topBar      标题栏
     * @param backBtn     返回按钮
     * @param closeBtn    关闭按钮
     * @param titleText   标题
     * @return 新的标题栏内容；返回topBar本身或null时沿用修改后的默认标题栏
     */
    View onTitleBarSetting(ViewGroup topBar, TextView backBtn, TextView closeBtn, TextView titleText);
}
