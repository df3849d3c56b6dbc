/*
 * Switches a shared mock flag on and off and serves local JSON files as if they were network
 * replies. getMockHttpJsonData reads the named file through JsonUtil with the application context.
 * It then hands a NetResponse straight to the listener's success callback on the calling thread. A
 * null class yields the raw text, DefaultParser yields its iParser() value, and any other class
 * yields the parsed object.
 */
package com.app.baseframework.util.separate;

import com.app.baseframework.base.BaseApplication;
import com.app.baseframework.net.NetResponse;
import com.app.baseframework.net.bean.DefaultParser;
import com.app.baseframework.net.bean.IHttpBaseParser;
import com.app.baseframework.net.bean.NetException;
import com.app.baseframework.net.define.INetResultListener;
import com.app.baseframework.util.JsonUtil;

/**
 * 用于Mock数据管理
 */
public class MockHttpManager {
	
	/**
	 * Static and shared by all callers; SeparateHttpRequestData reads it before asking for mock
	 * data.
	 */
	public static boolean isMock = false;

    public static void openMock(){
        isMock = true;
    }

	public static void closeMock() {
		isMock = false;
	}

	/**
	 * 获取Mock数据
	 */
	public static void getMockHttpJsonData(final Class pClass, String fileName,final INetResultListener pListener,final String  tag) {
		NetResponse netResponse = new NetResponse();
		if (pClass == null){
			String jsonFile = JsonUtil.getJsonFile(BaseApplication.app,fileName);
			netResponse.setResult(jsonFile);
		}else if(pClass == DefaultParser.class){//如果是默认实现类
			try {
				String jsonFile = JsonUtil.getJsonFile(BaseApplication.app,fileName);
				IHttpBaseParser pHttpBaseParser = (IHttpBaseParser)JsonUtil.getClazzByGson(jsonFile, DefaultParser.class);
				netResponse.setResult(pHttpBaseParser.iParser());
			} catch (NetException e) {
				// If iParser throws, the trace is printed and the response is still delivered
				// below with no result set.
				e.printStackTrace();
			}
		}else{
			String jsonFile = JsonUtil.getJsonFile(BaseApplication.app,fileName);
			netResponse.setResult(JsonUtil.getClazzByGson(jsonFile, pClass));
		}
		// Success is reported on every branch, so pListener must not be null.
		pListener.iResultSuccess(netResponse,tag);
	}
}
