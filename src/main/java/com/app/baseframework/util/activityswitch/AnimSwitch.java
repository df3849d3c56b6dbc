package com.app.baseframework.util.activityswitch;

/**
 * 描述:页面切换动画的方向
 */
public enum AnimSwitch {
	/** 从底部进入 */
	FROMBOTTOM
}
