/*
 * Holds shared settings for the dynamic layout module: word and row limits, the string codes that
 * item edit states are compared against, and the id, icon, title and route of the trailing more
 * entry, plus a default image. Every member is a var, so a change here is seen by all readers.
 */
package cn.com.talvonia.dynamiclayout.bean

import cn.com.talvonia.dynamiclayout.R

object DynamicConstantValue {

    /**
     * Magic键要显示的最大字数
     */
    var MagicLayoutMaxWords = 10

    /**
     * 编辑布局最大行数
     */
    var EditLayoutMaxRows = 3

    /**
     * item编辑状态：正常
     */
    var itemEditTypeNormal = "0"

    /**
     * item编辑状态：只能静止
     */
    var itemEditTypeFixed = "1"

    /**
     * item编辑状态：只能移动
     */
    var itemEditTypeOnlyMove = "2"

    /**
     * 最后一项：更多
     */
    var moreItemId = "999999"

    /**
     * 最后一项：更多 图标
     */
    var MoreIconId = R.drawable.dynamic_icon_more

    /**
     * 最后一项：更多 标题
     */
    var MoreItemTitle = "更多"

    /**
     * 最后一项：更多 跳转路径
     */
    var MoreItemPath = "smgsquare://components/dynamicmodule/more"

    /**
     * 默认加载图片
     */
    var defaultLoadingImg = R.drawable.default_loading_icon

}
