/*
 * Adds a plain View of status-bar height to the top of an activity's decor view and lets callers
 * set its background by resource, color or drawable. The view starts hidden, and
 * setStatusBarTintEnabled shows or hides it. Each new instance adds another such view to the decor
 * view.
 */
package com.cn.talvonia.taxtemplatebase.common.statusbar;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 在窗口顶部、状态栏的位置放一个着色的 View，透明状态栏时即成为状态栏的颜色
 */
public class SystemBarTintManager {

	private final View mStatusBarTintView;

	public SystemBarTintManager(Activity activity) {
		ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
		mStatusBarTintView = new View(activity);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
		params.gravity = Gravity.TOP;
		mStatusBarTintView.setLayoutParams(params);
		mStatusBarTintView.setVisibility(View.GONE);
		decorView.addView(mStatusBarTintView);
	}

	private static int getStatusBarHeight(Activity activity) {
		// Reads the platform's status_bar_height dimension. When that resource is not found, the
		// height is 0 and the view takes no space.
		int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	public void setStatusBarTintResource(int res) {
		mStatusBarTintView.setBackgroundResource(res);
	}

	public void setStatusBarTintColor(int color) {
		mStatusBarTintView.setBackgroundColor(color);
	}

	@SuppressWarnings("deprecation")
	public void setStatusBarTintDrawable(Drawable drawable) {
		mStatusBarTintView.setBackgroundDrawable(drawable);
	}
}
