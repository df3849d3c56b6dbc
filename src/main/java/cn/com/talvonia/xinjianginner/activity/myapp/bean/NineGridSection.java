/*
 * Wraps a DynamicLayoutContentBean as a row for the sectioned adapter: the two-argument
 * constructor builds a header row carrying a title, and the one-argument constructor builds an
 * item row carrying the bean.
 */
package cn.com.talvonia.xinjianginner.activity.myapp.bean;

import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutContentBean;

import com.chad.library.adapter.base.entity.SectionEntity;

// 分组的索引类
public class NineGridSection extends SectionEntity<DynamicLayoutContentBean>{
    public NineGridSection(boolean isHeader, String header) {
        super(isHeader, header);
    }


    public NineGridSection(DynamicLayoutContentBean layoutContentBean) {
        super(layoutContentBean);
    }


}
