/*
 * Reads a string stored earlier through PreferencesJSUtil, taking the key from the payload's data
 * field, and returns the stored value directly to the web page.
 */
package com.cn.talvonia.taxtemplatebase.webview.js.impl;

import android.content.Context;

import com.app.baseframework.util.StringUtil;
import com.app.baseframework.web.js.SmgNativeToXCallback;
import com.app.baseframework.web.js.define.AbsJSInterceptor;
import com.cn.talvonia.taxtemplatebase.webview.js.PreferencesJSUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取原生存储的数据
 * 
 */
public class JSINativeGetData extends AbsJSInterceptor {

	@Override
	protected String returnType() {
		return "nativeGetData";
	}

	@Override
	public String doAction(Context context, String callback, String sync,
			String data, SmgNativeToXCallback smgNativeToXCallback) {

		return getData(data);
	}

	private String getData(String data) {
		if (StringUtil.isNotBlank(data)) {
			try {
				// Substring test on the raw text: if "data" appears only elsewhere, getString
				// throws, is caught and the method falls to "error", as a blank payload does. A
				// stored value that is itself "error" looks the same to the page.
				if (data.contains("data")) {
					JSONObject jsonObject = new JSONObject(data);
					String result = jsonObject.getString("data");
					return PreferencesJSUtil.getString(result);

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return "error";
	}

}
