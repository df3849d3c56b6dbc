/*
 * Checks runtime permissions and reports the outcome through IPermissionsResult. Below API 23, or
 * when every listed permission is already granted, passPermissons is called at once on the calling
 * thread. Otherwise the missing permissions are handed to a headless PermissionFragment added to
 * the activity. The fragment requests them when created and, once the answer arrives, reports it
 * and removes itself.
 */
package com.cn.talvonia.taxtemplatebase.common.tools;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限检查：已全部授予时直接通过，否则向用户申请，结果由页面上的无界面 Fragment 接收
 */
public class TaxPermissionsUtils {

	private static final String FRAGMENT_TAG = "TaxPermissionsUtils";
	/**
	 * Matches the request made in onCreate with its answer; results that carry any other code are
	 * ignored.
	 */
	private static final int REQUEST_CODE = 0x7A01;

	private static class TaxPermissionsUtilsHolder {
		private static final TaxPermissionsUtils instance = new TaxPermissionsUtils();
	}

	public static TaxPermissionsUtils getInstance() {
		return TaxPermissionsUtilsHolder.instance;
	}

	private TaxPermissionsUtils() {
	}

	/**
	 * 权限结果
	 */
	public interface IPermissionsResult {
		/** 全部授予 */
		void passPermissons();

		/** 有权限被拒绝 */
		void forbitPermissons();
	}

	public void chekPermissions(Activity activity, String[] permissions, IPermissionsResult result) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			result.passPermissons();
			return;
		}
		List<String> denied = new ArrayList<String>();
		for (String permission : permissions) {
			if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				denied.add(permission);
			}
		}
		if (denied.isEmpty()) {
			result.passPermissons();
			return;
		}
		PermissionFragment fragment = new PermissionFragment();
		fragment.result = result;
		// Only the permissions not yet granted are requested. For example, if two of three are
		// granted, the dialog asks for the third alone.
		fragment.permissions = denied.toArray(new String[denied.size()]);
		FragmentManager fm = activity.getFragmentManager();
		fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
	}

	/**
	 * 申请权限并接收结果，收到后移除自己
	 */
	public static class PermissionFragment extends Fragment {
		IPermissionsResult result;
		/**
		 * Set directly before the fragment is added. A fragment recreated by the system has both
		 * fields null, so it requests nothing.
		 */
		String[] permissions;

		@Override
		public void onCreate(android.os.Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			if (permissions != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				requestPermissions(permissions, REQUEST_CODE);
			}
		}

		@Override
		public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
			if (requestCode != REQUEST_CODE) {
				return;
			}
			// The result counts as granted only when at least one result came back and every one
			// is PERMISSION_GRANTED; an empty array counts as denied.
			boolean granted = grantResults.length > 0;
			for (int grantResult : grantResults) {
				if (grantResult != PackageManager.PERMISSION_GRANTED) {
					granted = false;
				}
			}
			if (result != null) {
				if (granted) {
					result.passPermissons();
				} else {
					result.forbitPermissons();
				}
			}
			// Removes the fragment once the answer has been handled, so it does not stay attached
			// to the activity.
			getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
		}
	}
}
