package com.app.baseframework.util.activityswitch;

/**
 * 描述:页面切换动作（打开或关闭Activity），由 SwitchController 执行
 */
public interface ISwitchAction {

	void doAction();
}
