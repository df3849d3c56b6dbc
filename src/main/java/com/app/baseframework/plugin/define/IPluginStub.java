package com.app.baseframework.plugin.define;

import android.content.Context;

/**
 * 插件入口，实现类在插件配置xml中登记，由 PluginManager 创建
 */
public interface IPluginStub {

	/**
	 * 异步方式，结果经 callback 返回
	 */
	void onStartPlugin(Context context, IPluginCallback callback, Object... args);

	/**
	 * 同步方式
	 */
	Object onStartPlugin(Context context, Object... args);
}
