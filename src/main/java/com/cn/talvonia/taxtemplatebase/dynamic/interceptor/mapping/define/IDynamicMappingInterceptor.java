package com.cn.talvonia.taxtemplatebase.dynamic.interceptor.mapping.define;

import android.content.Context;

import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutContentBean;

/**
 * 拦截器
 * 
 */
public abstract class IDynamicMappingInterceptor {
	/**
	 * 判断是否符合条件
	 * 
	 * @param uri
	 * @return
	 */
	public abstract boolean fit(String uri);

	/**
	 * @param context
	 * @param bean
	 */
	public abstract boolean doAction(Context context,
			DynamicLayoutContentBean bean);
}
