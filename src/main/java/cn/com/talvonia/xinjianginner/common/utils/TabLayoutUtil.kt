package cn.com.talvonia.xinjianginner.common.utils

import android.support.design.widget.TabLayout
import android.widget.LinearLayout
import com.app.baseframework.util.DensityUtil
import java.lang.reflect.Field

object TabLayoutUtil {
    /**
     * Reaches TabLayout's private tab strip (slidingTabIndicator in support 28) by reflection. Every tab gets zero padding, width 0
     * with weight 1 so the tabs share the strip evenly, and left/right margins given in dp.
     */
    fun setIndicator(tabs: TabLayout, leftDip: Int, rightDip: Int) {
        val tabLayout = tabs.javaClass
        var tabStrip: Field? = null
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator")
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        }

        tabStrip!!.setAccessible(true)
        var ll_tab: LinearLayout? = null
        try {
            ll_tab = tabStrip!!.get(tabs) as LinearLayout
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

        // Margins are converted to pixels once and reused for every tab.
        val left = DensityUtil.dp2px(leftDip)
        val right = DensityUtil.dp2px(rightDip)

        for (i in 0 until ll_tab!!.getChildCount()) {
            val child = ll_tab!!.getChildAt(i)
            child.setPadding(0, 0, 0, 0)
            val params = LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.MATCH_PARENT, 1f
            )
            params.leftMargin = left
            params.rightMargin = right
            child.layoutParams = params
            child.invalidate()
        }
    }
}
