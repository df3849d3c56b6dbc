/*
 * Receives the layout bean to redraw with after the tag changes.
 */
package cn.com.talvonia.dynamiclayout;

import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutBean;

/**
 * 切换tag后使用缓存的布局重绘
 */
public interface ITagChangedListener {
    void changed(DynamicLayoutBean layoutBean);
}
