/*
 * Scan interceptor that claims scanned text beginning with either of two fixed web addresses and
 * opens it in WebNewActivity with the text under the "url" extra; doAction opens whatever text it
 * is given, independent of fit.
 */
package com.cn.talvonia.taxtemplatebase.scan.interceptor.imps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.app.baseframework.web.WebNewActivity;
import com.cn.talvonia.taxtemplatebase.scan.interceptor.define.IScanInterceptor;

public class ScanCheckInterceptor implements IScanInterceptor {

	private static String FIT_CONTENT_TAX = "http://baidu.com";

	private static String FIT_CONTENT_WWW = "http://www.etax-gd.gov.cn";

	@Override
	public boolean fit(String scanString) {
		try {
			// The second prefix is tried only when the first fails; a null scanString throws
			// inside the first test and the catch turns it into false.
			if (startsWithHost(scanString, FIT_CONTENT_TAX)
					|| startsWithHost(scanString, FIT_CONTENT_WWW)) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Literal prefix first, then the parsed hosts compared ignoring case, so a longer host that
	 * merely starts with the prefix text is rejected.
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
		// Any failure, such as startActivity throwing, is caught and logged, so the caller still
		// goes on.
		try {
			Bundle bundle = new Bundle();
			bundle.putString("url", scanString);
			Intent newIntent = new Intent();
			newIntent.putExtras(bundle);
			newIntent.setClass(context, WebNewActivity.class);
			// Starting an activity from a non-Activity context, such as the application context,
			// needs FLAG_ACTIVITY_NEW_TASK.
			if (!(context instanceof Activity)) {
				newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(newIntent);
		} catch (Exception e) {
			Log.e("ScanCheckInterceptor", "Failed to open scan result", e);
		}
	}

}
