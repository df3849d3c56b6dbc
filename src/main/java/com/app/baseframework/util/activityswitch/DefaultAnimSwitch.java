/*
 * Applies the enter and exit animations for the chosen AnimSwitch to an Activity through
 * overridePendingTransition, ignoring non-Activity contexts and a null direction.
 */
package com.app.baseframework.util.activityswitch;

import android.app.Activity;
import android.content.Context;

import com.app.baseframework.R;

/**
 * 描述:默认的页面切换动画
 */
public class DefaultAnimSwitch implements IAcAnimSwitch {

	private AnimSwitch animSwitch;

	public DefaultAnimSwitch(AnimSwitch animSwitch) {
		this.animSwitch = animSwitch;
	}

	@Override
	public void doAnim(Context context) {
		// 只有Activity能设置切换动画
		if (!(context instanceof Activity) || animSwitch == null) {
			return;
		}
		switch (animSwitch) {
			case FROMBOTTOM:
				((Activity) context).overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
				break;
		}
	}
}
