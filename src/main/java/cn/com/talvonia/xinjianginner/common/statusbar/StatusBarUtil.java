/*
 * Single shared entry point for status-bar styling that forwards every call to the template-layer
 * StatusBarUtil. Both public methods end in that class's setBaseStatusBar with the same arguments,
 * so the page default and a page's own setting have the same effect.
 */
package cn.com.talvonia.xinjianginner.common.statusbar;

import android.app.Activity;

/**
 * 沉浸式状态栏：透明状态栏并着色，设置状态栏文字深浅
 */
public class StatusBarUtil {

    /**
     * The holder class is initialized only on the first getInstance call, and class initialization
     * creates exactly one instance even with concurrent callers.
     */
    private static class StatusBarUtilHolder {
        private static final StatusBarUtil instance = new StatusBarUtil();
    }

    public static StatusBarUtil getInstance() {
        return StatusBarUtilHolder.instance;
    }

    private StatusBarUtil() {
    }

    /**
     * 所有页面的默认状态栏（InnerBaseActivity 创建时）
     *
     * @param colorRes   状态栏颜色资源
     * @param isDarkFont 状态栏文字是否为深色（API 23 起有效），浅色背景时用true
     */
    public void setBaseStatusBar(Activity activity, int colorRes, boolean isDarkFont) {
        setStatusBar(activity, colorRes, isDarkFont);
    }

    /**
     * 页面自己的状态栏，覆盖默认的：透明时页面内容从屏幕顶部开始
     *
     * @param colorRes   状态栏颜色资源
     * @param isDarkFont 状态栏文字是否为深色（API 23 起有效），浅色背景时用true
     */
    public void setStatusBar(Activity activity, int colorRes, boolean isDarkFont) {
        // Fully qualified because the target has the same simple name as this class.
        com.cn.talvonia.taxtemplatebase.common.statusbar.StatusBarUtil.getInstance().setBaseStatusBar(activity, colorRes, isDarkFont);
    }
}
