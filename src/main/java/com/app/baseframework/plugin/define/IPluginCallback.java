package com.app.baseframework.plugin.define;

/**
 * 插件异步执行时的回调
 */
public interface IPluginCallback {
}
