package com.app.baseframework.manager.imageloader.imp;

import com.app.baseframework.manager.imageloader.define.IFileLoader;

/**
 * 默认加载对象处理类
 */
public class DefaultFileLoader implements IFileLoader {
}
