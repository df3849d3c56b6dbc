/*
 * Collects app and device details into a NativeGetAppVersionBean and returns it as Gson JSON
 * directly: package name as app id, version code and name, screen size, platform "Android", device
 * model, device id and OS version.
 */
package com.cn.talvonia.taxtemplatebase.webview.js.impl;

import android.content.Context;
import android.os.Build;

import com.app.baseframework.util.ApkUtil;
import com.app.baseframework.util.AppUtil;
import com.app.baseframework.util.DevicesResolutionUtil;
import com.app.baseframework.util.JsonUtil;
import com.app.baseframework.web.js.SmgNativeToXCallback;
import com.app.baseframework.web.js.define.AbsJSInterceptor;
import com.cn.talvonia.taxtemplatebase.webview.js.impl.bean.NativeGetAppVersionBean;

/**
 * 获取原生app 版本号、uuid、应用信息等
 * 
 */
public class JSINativeGetAppVersion extends AbsJSInterceptor {

	@Override
	protected String returnType() {
		return "nativeGetAppVersion";
	}

	@Override
	public String doAction(Context context, String callback, String sync,
			String data, SmgNativeToXCallback smgNativeToXCallback) {

		return getAppData(context);
	}


	
	/**
	 * 获取ap相关数据
	 * @param context
	 */
	private String getAppData(Context context){
		try {
			NativeGetAppVersionBean nativeGetAppVersionBean=new NativeGetAppVersionBean();
			nativeGetAppVersionBean.setAppId(context.getPackageName());
			nativeGetAppVersionBean.setVersionCode(ApkUtil.getVersionCode()+"");
			nativeGetAppVersionBean.setVersionName(ApkUtil.getVersionName());
			// Height comes first, then width, joined by "*": a display 1080 pixels wide and 2340
			// tall gives "2340*1080".
			nativeGetAppVersionBean.setScreenSize(DevicesResolutionUtil.getRealHeight(context)+"*"+DevicesResolutionUtil.getWidthPixels(context));
			nativeGetAppVersionBean.setPlatform("Android");
			
			// The nested try logs a failure in the model, device id or OS version lookups and
			// still returns the bean, lacking whichever of those were not reached; failures
			// earlier go to the outer catch and give "error".
			try {
				nativeGetAppVersionBean.setDevicemodel(ApkUtil.getDeviceModel());//设备型号
				nativeGetAppVersionBean.setDeviceUUID(AppUtil.getLocalDeviceId(context));//设备标识
				nativeGetAppVersionBean.setSystemversion("android"+Build.VERSION.RELEASE);//操作系统版本
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return JsonUtil.getJsonStringByGson(nativeGetAppVersionBean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return "error";
	}

	

}
