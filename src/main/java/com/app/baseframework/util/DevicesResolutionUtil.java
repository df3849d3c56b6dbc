/*
 * Reports screen width and height in pixels by first finding an Activity for the given context,
 * then reading that Activity's default display metrics. The lookup returns the context itself when
 * it is an Activity. Otherwise it takes the last entry in BaseApplication's activity list, so the
 * size may belong to whichever Activity sits last there. When no Activity is found, the size
 * methods return 0.
 */
package com.app.baseframework.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.DisplayMetrics;

import com.app.baseframework.base.BaseApplication;

/**
 * 获取屏幕或View的尺寸属性
 */
public class DevicesResolutionUtil {

	public static int getWidthPixels(Context context) {
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		Activity mActivity = getActivityFromContext(context);
		// Without an Activity there is no window manager to query, so 0 stands for an unknown
		// width.
		if (mActivity == null) {
			return 0;
		}
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		return mDisplayMetrics.widthPixels;
	}

	public static int getRealHeight(Context context) {
		return ScreenUtil.getFullActivityHeight(context);
	}

	static int getHeightPixels(Context context) {
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		Activity mActivity = getActivityFromContext(context);
		if (mActivity == null) {
			return 0;
		}
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		return mDisplayMetrics.heightPixels;
	}

	/**
	 * 
	 * Description:通过上下文内容获取其所属的Activity，
	 * 非Activity的上下文取最后打开的Activity
	 * 
	 * @param cxt
	 * @return Activity，取不到时为null
	 */
	public static Activity getActivityFromContext(Context cxt) {
		Activity mActivity = null;
		try {
			while (cxt instanceof ContextWrapper) {
				if (cxt instanceof Activity) {
					return (Activity) cxt;
				} else {
					// A non-Activity wrapper, such as the Application, returns the last list entry
					// at once. The base context is unwrapped only while the list is null or empty.
					// A Context that is not a ContextWrapper ends the loop with null, as does any
					// exception.
					if(BaseApplication.getActivityList() != null && BaseApplication.getActivityList().size() > 0){
						mActivity = (Activity) BaseApplication.getActivityList().get(BaseApplication.getActivityList().size() - 1);
						return mActivity;
					}
					cxt = ((ContextWrapper) cxt).getBaseContext();
				}
			}
		} catch (Exception e) {
		}
		return mActivity;
	}
}
