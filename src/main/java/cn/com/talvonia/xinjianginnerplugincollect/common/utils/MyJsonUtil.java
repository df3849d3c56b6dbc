/*
 * Thin JSON helpers. getClazzByGson wraps JsonUtil's Gson parsing and returns null instead of
 * throwing; its result is typed as Object, so callers must cast. stringToJSON returns its input
 * unchanged.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.utils;

import com.app.baseframework.util.JsonUtil;

public class MyJsonUtil {
	/**
	 * gson 将json字符串解析成对象，失败返回null
	 * 
	 * @param jsonstring
	 * @param clazz
	 * @return
	 */
	public static <T> Object getClazzByGson(String jsonstring, Class<T> clazz) {
		Object obj = null;
		try {
			obj = JsonUtil.getClazzByGson(jsonstring, clazz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}
	
	/**
	 * 原样返回json字符串
	 * @param json
	 * @return
	 */
	public static String stringToJSON(String json) {
		return json;
	}
	
	private static String getSpaceOrTab(int tabNum) {
		StringBuffer sbTab = new StringBuffer();
		// Builds tabNum tab characters; zero or a negative count gives an empty string.
		for (int i = 0; i < tabNum; i++) {
			sbTab.append('\t');
		}
		return sbTab.toString();
	}
	
	private static boolean isColon(int i, String strJson) {
		// True only when the characters directly before and after index i are both double quotes;
		// i must be at least 1.
		if (i + 1 < strJson.length()) {
			char leftStr = strJson.charAt(i - 1);
			char rightStr = strJson.charAt(i + 1);
			if (leftStr == '\"' && rightStr == '\"') {
				return true;
			}
		}
		return false;
	}

}
