/*
 * Lets the web page pick a picture from the gallery and returns it as JSON with its local path and
 * Base64 data. doAction stores the callback id and sync value, reads optional width and height and
 * opens the gallery through PhotoUtil.openPhoto; onActivityResult then matches the gallery request
 * code, decodes the chosen picture within those bounds and answers through the stored callback id.
 * doAction returns only "unsent".
 */
package com.cn.talvonia.taxtemplatebase.webview.js.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.app.baseframework.base.BaseApplication;
import com.app.baseframework.net.bean.NameValuePair;
import com.app.baseframework.net.crypt.Base64;
import com.app.baseframework.util.BitmapUtil;
import com.app.baseframework.util.JsonUtil;
import com.app.baseframework.util.photo.PhotoConst;
import com.app.baseframework.util.photo.PhotoUtil;
import com.app.baseframework.web.js.SmgNativeToXCallback;
import com.app.baseframework.web.js.define.AbsJSInterceptor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取本地相册图片
 * 
 */
public class JSIGetLocalPhoto extends AbsJSInterceptor {
	/**
	 * Decode bounds for the chosen picture, 100 by 100 unless the payload sets width or height.
	 */
	private int maxWidth = 100;
	private int maxHeight = 100;
	
	/**
	 * Filled by getLocalPhoto and used in onActivityResult, so doAction must come first on this
	 * instance.
	 */
	String callbackId;
	String type;
	@Override
	protected String returnType() {
		return "choosephoto";
	}

	@Override
	public String doAction(Context context, String callback, String sync,
			String data, SmgNativeToXCallback smgNativeToXCallback) {

		return getLocalPhoto(context, callback, sync, data);
	}

	private String getLocalPhoto(Context context, String callback, String sync,
			String data) {
		// Stored before the gallery opens because the reply goes out later from onActivityResult.
		callbackId=callback;
		type=sync;
		parserSourceData(data);
		PhotoUtil.openPhoto((Activity) context);
		
		return "unsent";
	}


	/**
	 * Each bound is replaced only when its key is present; bad JSON is logged and keeps the
	 * current values.
	 */
	private void parserSourceData(String data) {
		try {
			JSONObject jo = new JSONObject(data);
			if (jo.has("width")) {
				maxWidth = jo.getInt("width");
			}
			if (jo.has("height")) {
				maxHeight = jo.getInt("height");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取本地相机拍照或相册选择的相片图片数据
	 * 
	 * @param context
	 * @param url
	 * @param maxWitdh
	 * @param maxHeight
	 * @return
	 */
	private String parserBase64Data(Context context, String url, int maxWitdh,
			int maxHeight) {
		// Returns the Base64 text of the decoded, bounded image, or "" when decoding yields null.
		String base64Data = "";
		Bitmap bitmap = BitmapUtil.getBitmap(context, url, maxWitdh, maxHeight);
		if (bitmap != null) {
			base64Data = Base64.encodeBytes(BitmapUtil
					.convertBitmap2Bytes(bitmap));
		}

		return base64Data;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data,
			SmgNativeToXCallback smgNativeToXCallback) {
		super.onActivityResult(requestCode, resultCode, data, smgNativeToXCallback);
		// 1 为相册选择的请求码
		if (requestCode == PhotoConst.PHOTO_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			// A cancelled pick or another request code skips this block, so no callback is sent
			// for it.
			String localUrl=PhotoUtil.getResultForPath((Activity)smgNativeToXCallback.getContext(), requestCode, resultCode, data);
			List<NameValuePair> nvPairs = new ArrayList<NameValuePair>();
			nvPairs.add(new NameValuePair("localUrl", localUrl));
			// Decodes with the application context; a picture that fails to decode gives data ""
			// but localUrl is still returned.
			nvPairs.add(new NameValuePair("data", parserBase64Data(BaseApplication.app, localUrl, maxWidth, maxHeight)));
			smgNativeToXCallback.callback(callbackId, type,
					JsonUtil.getJsonStringByList(nvPairs));
		} 
	}

}
