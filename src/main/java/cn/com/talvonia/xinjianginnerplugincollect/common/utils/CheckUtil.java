/*
 * Returns the given file path unchanged, null included.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.utils;

public class CheckUtil {
	/**
	 * 原样返回文件路径
	 * @param filePath
	 * @return
	 */
	public static String checkFilePath(String filePath){
		return filePath;
	}
}
