/*
 * Wraps content for a sectioned list, as either a header row with a title string or a row holding
 * one content bean.
 */
package cn.com.talvonia.dynamiclayout.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * 描述：九宫格扩展多的section
 * 用处：继承
 */

public class NineGridSection extends SectionEntity<DynamicLayoutContentBean> {

    public NineGridSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public NineGridSection(DynamicLayoutContentBean dynamicLayoutContentBean) {
        super(dynamicLayoutContentBean);
    }
}
