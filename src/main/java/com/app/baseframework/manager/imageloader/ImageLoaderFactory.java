/*
 * Builds IFileLoader instances from an integer type code; the no-argument create() passes Default
 * to create(int), and each call returns a new object.
 */
package com.app.baseframework.manager.imageloader;

import com.app.baseframework.manager.imageloader.define.IFileLoader;
import com.app.baseframework.manager.imageloader.imp.DefaultFileLoader;

public class ImageLoaderFactory {

	public static final int Default = 0x2001;

	/**
	 * 加载对象处理类工廠
	 */
	public static IFileLoader create(int type) {
		// Stays null for any type other than Default, so callers get null for an unknown code.
		IFileLoader imageLoader = null;
		switch (type) {
		case Default:
			imageLoader = new DefaultFileLoader();
			break;
		}
		return imageLoader;
	}

	/**
	 * 默认加载对象处理类工廠
	 */
	public static IFileLoader create() {
		return create(Default);
	}

}
