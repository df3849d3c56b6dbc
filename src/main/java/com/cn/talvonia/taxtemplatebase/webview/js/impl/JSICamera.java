/*
 * Opens the device camera for the web page, picking one of two Camera entry points from the
 * payload's "data" value, and returns "unsent" rather than a picture.
 */
package com.cn.talvonia.taxtemplatebase.webview.js.impl;

import android.app.Activity;
import android.content.Context;

import com.app.baseframework.util.StringUtil;
import com.app.baseframework.web.js.SmgNativeToXCallback;
import com.app.baseframework.web.js.define.AbsJSInterceptor;
import com.app.baseframework.web.nativefunction.Camera;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 调用相机拍照
 */
public class JSICamera extends AbsJSInterceptor {
	@Override
	protected String returnType() {
		return "camera";
	}

	@Override
	public String doAction(Context context, String callback, String sync,
			String data, SmgNativeToXCallback smgNativeToXCallback) {

		return getCamera(context, callback, sync, data);
	}
	private String getCamera(Context context, String callback, String sync,
			String data) {
		String type = "";
		if (StringUtil.isNotBlank(data) && data.contains("data")) {
			try {
				JSONObject jsonObject = new JSONObject(data);
				type = jsonObject.getString("data");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// Only the exact string "0" selects openCamera; a blank payload or a missing or unparsable
		// "data" field leaves type as "", which falls to openCameraWithBase64. Both calls cast the
		// context, so it must be an Activity.
		if (type.equals("0")) {
			Camera.openCamera((Activity)context);
		} else {
			Camera.openCameraWithBase64((Activity)context);
		}
		return "unsent";

	}
}
