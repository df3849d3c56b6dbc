/*
 * Returns the status bar height as a decimal string straight from doAction, in pixels unless the
 * payload's data field is "dpi", in which case it is converted with DensityUtil.px2dp.
 */
package com.cn.talvonia.taxtemplatebase.webview.js.impl;

import android.content.Context;

import com.app.baseframework.util.DensityUtil;
import com.app.baseframework.util.ScreenUtil;
import com.app.baseframework.util.StringUtil;
import com.app.baseframework.web.js.SmgNativeToXCallback;
import com.app.baseframework.web.js.define.AbsJSInterceptor;

import org.json.JSONObject;

/**
 * 获取当前状态栏高度
 * 
 */
public class JSIGetStatusBarHeight extends AbsJSInterceptor{

	@Override
	protected String returnType() {

		return "getStatusBarHeight";
	}

	@Override
	public String doAction(Context context, String callback, String sync,
			String data, SmgNativeToXCallback smgNativeToXCallback) {
		String returntype = "pixel";
		if (StringUtil.isNotBlank(data)) {
			try {
				JSONObject jsonObject = new JSONObject(data);
				if (jsonObject.has("data"))
					returntype = jsonObject.getString("data");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		int statusBarHeight = 0;
		// Only the exact lowercase "dpi" converts; any other value, a blank payload or bad JSON
		// keeps pixels. The int cast drops the fraction, so a converted 24.7 becomes 24.
		if("dpi".equals(returntype)){
			statusBarHeight = (int)DensityUtil.px2dp(ScreenUtil.getStatusBarHeight(context));// 单位是dpi
		}else{
			statusBarHeight = ScreenUtil.getStatusBarHeight(context);// 单位像素
		}
		
		return String.valueOf(statusBarHeight);

	}

}
