package com.app.baseframework.plugin;

/**
 * 插件配置xml中一个 plugin 节点：action 及实现类的包名和类名
 */
public class PluginDescripter {

	public String action;
	public String namespace;
	public String location;
}
