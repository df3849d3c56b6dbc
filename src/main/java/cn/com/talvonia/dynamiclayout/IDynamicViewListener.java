/*
 * Callbacks for the container of one dataID: set a layout, clear the view, or show a progress
 * view.
 */
package cn.com.talvonia.dynamiclayout;

import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutBean;

/**
 * 一个dataID对应容器的视图更新
 */
public interface IDynamicViewListener {
    /**
     * @param dynamicLayoutBean 为null时表示布局没有变化
     */
    void setView(DynamicLayoutBean dynamicLayoutBean);

    void clearView();

    void showProgressView();
}
