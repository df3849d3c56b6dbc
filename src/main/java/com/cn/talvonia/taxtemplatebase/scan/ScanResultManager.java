/*
 * Singleton facade over IScanResultManager: each instance method forwards to
 * IScanResultManager.getInstance(). A static initializer registers ScanCheckInterceptor and then
 * DemoInterceptor when this class is initialized. That happens before getInstance returns, so both
 * are in place before any interceptor added through this class. The onStartScan overloads fill
 * defaults on the way down: multi off, "1" for showFlash and hideAlbum, and an empty tip. The
 * isScanPic flag is a separate static switch, true until set.
 */
package com.cn.talvonia.taxtemplatebase.scan;

import android.content.Context;
import android.content.Intent;

import com.cn.talvonia.taxtemplatebase.scan.interceptor.define.IScanInterceptor;
import com.cn.talvonia.taxtemplatebase.scan.interceptor.imps.DemoInterceptor;
import com.cn.talvonia.taxtemplatebase.scan.interceptor.imps.ScanCheckInterceptor;
import com.talvonia.bundle.scan.IScanResultManager;

/**
 * 二维码管理类，二维码判断属于哪种二维码，并执行相应的UI操作
 * 
 */
public class ScanResultManager {

	/**
	 * 是否是扫描图片
	 * 
	 * @return
	 */
	public static boolean isScanPic() {
		return isScanPic;
	}

	/**
	 * 设置是否是扫描图片
	 * 
	 * @param aIsScanPic
	 */
	public static void setIsScanPic(boolean aIsScanPic) {
		isScanPic = aIsScanPic;
	}

	private static boolean isScanPic = true;
	private static final int SCAN_REQUEST_CODE = 3;
	public static final String FUNCTION_ID = "FUNCTION_ID";

	public static final ScanResultManager getInstance() {
		return ScanResultManagerHolder.instance;
	}

	/**
	 * Holder class: the singleton is built only when getInstance first touches this class, and the
	 * JVM's class initialization guarantees it is created once.
	 */
	private static final class ScanResultManagerHolder {
		private static ScanResultManager instance = new ScanResultManager();
	}

	private ScanResultManager() {
	}

	static {
		IScanResultManager.getInstance().addInterceptor(
				new ScanCheckInterceptor());
		IScanResultManager.getInstance().addInterceptor(new DemoInterceptor());
	}

	public void addInterceptor(IScanInterceptor iScanInterceptor) {
		IScanResultManager.getInstance().addInterceptor(iScanInterceptor);
	}

	public boolean checkContent(Context context, String content) {
		return IScanResultManager.getInstance().checkContent(context, content);
	}

	public void onStartScan(Context context) {
		// Goes to IScanResultManager's own two-argument overload, not through the overload below.
		IScanResultManager.getInstance().onStartScan(context, Boolean.valueOf(false));
	}

	public void onStartScan(Context context, Boolean isMutl) {
		IScanResultManager.getInstance()
				.onStartScan(context, isMutl, "1", "1");
	}

	public void onStartScan(Context context, Boolean isMutl, String showFlash,
			String hideAlbum) {
		IScanResultManager.getInstance().onStartScan(context, "", isMutl,
				showFlash, hideAlbum);
	}

	public void onStartScan(Context context, String tip, Boolean isMutl,
			String showFlash, String hideAlbum) {
		IScanResultManager.getInstance().onStartScan(context, tip, isMutl,
				showFlash, hideAlbum);
	}

	public boolean onActivityResult(Context context, int requestCode,
			int resultCode, Intent data) {
		return IScanResultManager.getInstance().onActivityResult(context,
				requestCode, resultCode, data);
	}
}
