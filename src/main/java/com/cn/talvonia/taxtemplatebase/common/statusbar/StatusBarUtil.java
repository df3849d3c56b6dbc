/*
 * Colors the status bar through StatusBarColorManager and, on API 23 and later, switches the
 * status bar text and icons between dark and light. A single shared instance is created lazily by
 * the holder class.
 */
package com.cn.talvonia.taxtemplatebase.common.statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 沉浸式状态栏：状态栏着色，并设置状态栏文字深浅
 */
public class StatusBarUtil {

	private static class StatusBarUtilHolder {
		private static final StatusBarUtil instance = new StatusBarUtil();
	}

	public static StatusBarUtil getInstance() {
		return StatusBarUtilHolder.instance;
	}

	private StatusBarUtil() {
	}

	/**
	 * API 19 起有效
	 *
	 * @param activity   当前页面
	 * @param colorRes   状态栏颜色资源
	 * @param isDarkFont 状态栏文字是否为深色（API 23 起有效），浅色背景时用true
	 */
	public void setBaseStatusBar(Activity activity, int colorRes, boolean isDarkFont) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			return;
		}
		new StatusBarColorManager(activity, true).setStatusBarResource(colorRes);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			View decorView = activity.getWindow().getDecorView();
			// Only the light-status-bar bit is changed; any other visibility flags already set on
			// the decor view are kept.
			int flags = decorView.getSystemUiVisibility();
			if (isDarkFont) {
				flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
			} else {
				flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
			}
			decorView.setSystemUiVisibility(flags);
		}
	}
}
