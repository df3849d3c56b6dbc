/*
 * Groups a custom TabLayout with the tab to show first, given by index or id; every field is
 * nullable.
 */
package cn.com.talvonia.dynamiclayout.bean

import android.support.design.widget.TabLayout

data class DynamicTabLayoutInfoBean (
    //自定义tabLayout
    var customTablayout: TabLayout?,
    //默认展示下标
    var defaultSelectedTabIndex: Int?,
    //默认展示ID
    var defaultSelectedTabId: String?
)
