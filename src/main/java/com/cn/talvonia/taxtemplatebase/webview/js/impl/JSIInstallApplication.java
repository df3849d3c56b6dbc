/*
 * Downloads an APK from a URL given by the web page using DownloadApk. doAction stores the
 * callback id and sync value before calling installApp, because the error branches report through
 * those fields; doAction itself always returns "unsent".
 */
package com.cn.talvonia.taxtemplatebase.webview.js.impl;

import android.content.Context;

import com.app.baseframework.upgrade.DownloadApk;
import com.app.baseframework.util.DateUtil;
import com.app.baseframework.web.bean.JsErrorBean;
import com.app.baseframework.web.js.SmgNativeToXCallback;
import com.app.baseframework.web.js.define.AbsJSInterceptor;
import com.cn.talvonia.taxtemplatebase.common.constant.ConstantValue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安装新应用
 */
public class JSIInstallApplication extends AbsJSInterceptor {
	String callbackId;
	String type;
	@Override
	protected String returnType() {
		return "installApplication";
	}

	@Override
	public String doAction(Context context, String callback, String sync,
			String data, final SmgNativeToXCallback smgNativeToXCallback) {


		callbackId = callback;
		type=sync;
		
		installApp(context, data, smgNativeToXCallback);
		
		return "unsent";
	}

	/**
	 * 安装新应用
	 */
	private void installApp(Context context, String data, SmgNativeToXCallback smgNativeToXCallback) {
		// Null or empty payload returns without any callback, so the page gets no reply.
		if (data == null || data.equals("")) {
			return;
		}
		try {
			JSONObject obj = new JSONObject(data);
			if(obj.has("APPURL")){
            	// The file name joins a fixed prefix, the current date-time text from DateUtil and
            	// ".apk", and is saved under ConstantValue.APK_PATH_TALVONIA.
            	String apkName = "Talvonia"+ DateUtil.getCurrentDateTime() + ".apk";
            	new DownloadApk(context, obj.getString("APPURL"), ConstantValue.APK_PATH_TALVONIA, apkName, -1, true).startDownloadApk();
            } else {
            	// A missing APPURL key and unparsable JSON both send the same error bean, code
            	// 9999, with an empty result string.
            	JsErrorBean errorBean=new JsErrorBean();
            	errorBean.setCode("9999");
            	errorBean.setMsg("无法安装指定地址的app，请检查APPURL是否正确");
            	smgNativeToXCallback.callback(callbackId, type, "", errorBean);
            }
		} catch (JSONException e) {
			JsErrorBean errorBean=new JsErrorBean();
			errorBean.setCode("9999");
			errorBean.setMsg("无法安装指定地址的app，请检查APPURL是否正确");
			smgNativeToXCallback.callback(callbackId, type, "", errorBean);
			
			e.printStackTrace();
		}
	}

	
	
}
