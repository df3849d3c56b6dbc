/*
 * Switches the window's translucent-status flag on or off and creates a SystemBarTintManager whose
 * status-bar tint is enabled in both cases. The setters then forward a resource, colour or
 * drawable to that tint manager. It is created during construction, so the setters act as soon as
 * the object exists.
 */
package com.cn.talvonia.taxtemplatebase.common.statusbar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarColorManager {

	private Activity activity;

	/**
	 * 沉浸式设置相关的类,实现系统状态栏颜色随着布局状态改变
	 */
	private SystemBarTintManager tintManager;

	public StatusBarColorManager(Activity activity, boolean enable) {
		this.activity = activity;
		activity.getWindow();
		setTranslucentStatus(enable);
	}

	@SuppressLint("ResourceAsColor")
	private void setTranslucentStatus(boolean on) {
		Window win = activity.getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			// Clears only the translucent-status bit and leaves the window's other flags intact.
			winParams.flags &= ~bits;
		}
		// The flag change takes effect only when the modified parameters are written back to the
		// window.
		win.setAttributes(winParams);

		// Tinting is enabled whatever `on` is, so colours set later are applied in either mode.
		tintManager = new SystemBarTintManager(activity);
		tintManager.setStatusBarTintEnabled(true);

	}

	public void setStatusBarResource(int resource) {
		if (null != tintManager) {
			tintManager.setStatusBarTintResource(resource);
		}
	}

	public void setStatusBarColor(int color) {
		if (null != tintManager) {
			tintManager.setStatusBarTintColor(color);
		}
	}

	public void setStatusBarColor(Drawable color) {
		if (null != tintManager) {
			tintManager.setStatusBarTintDrawable(color);
		}
	}

}
