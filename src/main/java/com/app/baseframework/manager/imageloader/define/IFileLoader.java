package com.app.baseframework.manager.imageloader.define;

/**
 * 加载对象处理类，由 ImageLoaderFactory 创建
 */
public interface IFileLoader {
}
