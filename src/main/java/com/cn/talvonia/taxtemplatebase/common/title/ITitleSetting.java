package com.cn.talvonia.taxtemplatebase.common.title;

/**
 * 默认标题栏的设置接口
 */
public interface ITitleSetting {

    /**
     * 添加menu
     *
     * @param rid      资源ID
     * @param orien    对齐方式
     * @param mType    menu种类，文字或图片
     * @param menuName 编码
     */
    void onShowTitleButton(int rid, TitleDirect orien, TitleType mType, String menuName);

    /**
     * 设置中部title内容
     *
     * @param obj 必须为string串或者id资源
     */
    void onShowCenterTitle(Object obj);

    /**
     * 设置标题栏背景
     *
     * @param rid 资源id
     */
    void onSetTitleColor(int rid);

    /**
     * menu点击处理接口
     *
     * @param menuName 编码
     */
    void onMenuClick(String menuName);

    /**
     * title 标题栏菜单按钮是否可视
     *
     * @param menuName 编码
     * @param show     是否可视
     */
    void onTitleButtonVisible(String menuName, boolean show);
}
