package com.app.baseframework.view.toast;

import android.widget.Toast;

import com.app.baseframework.base.BaseApplication;
import com.app.baseframework.util.StringUtil;

/** 
 * ClassName: ToastTools <br/> 
 *  Toast 。这是一个Android系统提供了一种超轻量型信息提醒机制。
 * .toast是一很轻量级的通知，用于提示用户一些信息，而不是一个强烈显示的通知。	
 */
public final class ToastTools {

	/**
	 * One shared Toast is reused, so a new message replaces the one on screen instead of queueing
	 * behind it. It is created on the first non-blank message, or by setGravity if that comes first.
	 */
	private static Toast mToast = null;
	
	// 工具类，不允许实例化
	private ToastTools() {
	}

	public static void showToast(int resId) {
		showToast(BaseApplication.app.getString(resId));
	}

	public static void showToast(String content) {
		showToast(content, Toast.LENGTH_SHORT);
	}

	public static void showToast(String content, int duration) {
		// Blank content shows nothing and leaves the shared toast as it was.
		if (!StringUtil.isBlank(content)) {
			if (mToast == null) {
				mToast = Toast.makeText(BaseApplication.app, content, 
						duration);
				mToast.show();
			} else {
				mToast.setText(content);
				mToast.setDuration(duration);
				mToast.show();
			}
		}
	}

	/**
	 * 
	 * showLazzToast:弹出 toast标识，资源id的重载(短暂显示)
	 * 
	 * @param id
	 */
	public static void showLazzToast(int id) {
		showLazzToast(BaseApplication.app.getString(id));
	}


	/**
	 * 
	 * showLazzToast:每次新建并弹出 toast，String的重载(短暂显示)
	 * 
	 * @param string
	 */
	public static void showLazzToast(String string) {
		// This builds a new Toast on every call, unlike showToast, so rapid calls queue one after
		// another.
		Toast.makeText(BaseApplication.app, string, Toast.LENGTH_SHORT).show();//实现短暂的显示文字
	}

	/**
	 * 
	 * setGravity:(设置toast位置扩展).
	 * 
	 * @param gravity
	 * @param xOffset
	 * @param yOffset
	 */
	public static void setGravity(int gravity, int xOffset, int yOffset) {
		if (mToast == null) {
			mToast = Toast.makeText(BaseApplication.app, "", Toast.LENGTH_SHORT);
		}
		mToast.setGravity(gravity, xOffset, yOffset);
	}

}
