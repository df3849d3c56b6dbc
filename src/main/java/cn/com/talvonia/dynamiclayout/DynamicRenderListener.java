/*
 * Hook for custom item rendering: DynamicAdapter.convert calls convert last, after its own name
 * and image binding, with the same arguments.
 */
package cn.com.talvonia.dynamiclayout;

import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutContentBean;

import com.app.baseframework.view.ViewHolder;

/**
 * 自定义item的渲染，在内置的图标和名称设置之后调用
 */
public interface DynamicRenderListener {
    void setViews(DynamicAdapter adapter);

    void convert(ViewHolder holder, DynamicLayoutContentBean contentBean, int position);
}
