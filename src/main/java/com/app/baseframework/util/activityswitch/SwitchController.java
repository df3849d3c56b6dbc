/*
 * Runs the doAction() of any switch bean handed in, doing nothing when the bean is null.
 */
package com.app.baseframework.util.activityswitch;

import android.content.Context;

public class SwitchController {
	
	public static void switchActivity(ISwitchAction actionBean){
		if(actionBean != null)
			actionBean.doAction();
	}
	
	private static void doAnimActions(AnimSwitch animSwitch,Context context){
	}
}
