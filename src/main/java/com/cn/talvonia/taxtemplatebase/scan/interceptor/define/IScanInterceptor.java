package com.cn.talvonia.taxtemplatebase.scan.interceptor.define;

import android.content.Context;

import com.talvonia.bundle.scan.define.IBaseScanInterceptor;

/**
 * 扫码结果拦截器
 */
public interface IScanInterceptor extends IBaseScanInterceptor {

	/**
	 * @param scanString 扫码结果
	 * @return true：由本拦截器处理
	 */
	boolean fit(String scanString);

	/**
	 * 处理扫码结果
	 */
	void doAction(Context context, String scanString);
}
