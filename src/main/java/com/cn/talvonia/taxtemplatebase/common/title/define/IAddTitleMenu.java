package com.cn.talvonia.taxtemplatebase.common.title.define;

import android.view.View;
import android.view.ViewGroup;

/**
 * 向标题栏容器添加一个菜单
 */
public interface IAddTitleMenu {

    /**
     * @param titleView 菜单容器
     * @param tag       菜单标识
     * @return 添加的菜单，未添加时返回null
     */
    View doAddView(ViewGroup titleView, String tag);
}
