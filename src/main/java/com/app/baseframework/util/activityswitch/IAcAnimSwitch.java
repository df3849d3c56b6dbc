/*
 * Callback that plays a page transition animation using the given Context.
 */
package com.app.baseframework.util.activityswitch;

import android.content.Context;

/**
 * 描述:页面切换时的动画
 */
public interface IAcAnimSwitch {

	void doAnim(Context context);
}
