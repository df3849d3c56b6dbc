/*
 * Scan interceptor that claims scanned text beginning with one fixed web address and opens it in
 * WebNewActivity, passing the text as the "url" extra.
 */
package com.cn.talvonia.taxtemplatebase.scan.interceptor.imps;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.app.baseframework.web.WebNewActivity;
import com.cn.talvonia.taxtemplatebase.scan.interceptor.define.IScanInterceptor;

public class DemoInterceptor implements IScanInterceptor {

	private static String FIT_CONTENT_WEB = "http://baidu.com";

	@Override
	public boolean fit(String scanString) {
		// A null scanString throws in startsWith and is caught here, so fit answers false.
		try {
			if (startsWithHost(scanString, FIT_CONTENT_WEB)) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Both tests must pass: the literal prefix, then a case-insensitive host match. Text that
	 * begins with the prefix but runs the host on, like the prefix plus ".cn/a", has a longer host
	 * and is rejected.
	 */
	private static boolean startsWithHost(String scanString, String prefix) {
		if (!scanString.startsWith(prefix)) {
			return false;
		}
		String host = Uri.parse(scanString).getHost();
		return host != null && host.equalsIgnoreCase(Uri.parse(prefix).getHost());
	}

	@Override
	public void doAction(Context context, String scanString) {
		try {
			Bundle bundle = new Bundle();
			bundle.putString("url", scanString);
			Intent newIntent = new Intent();
			newIntent.putExtras(bundle);
			newIntent.setClass(context, WebNewActivity.class);
			context.startActivity(newIntent);
		} catch (Exception e) {
			Log.e("DemoInterceptor", "Could not open scanned link", e);
		}
	}

}
