/*
 * Checks whether a newer build is available and, if so, offers to download it. requestVersion
 * sends a GET to versionUrl with this object as the listener. The reply is parsed as a JSON array,
 * and the first element's verCode is compared with the installed version code. Accepting the
 * dialog starts a DownloadApk for apkUrl, and isToast controls whether the "already latest" and
 * "check failed" toasts appear.
 */
package com.app.baseframework.upgrade;

import android.annotation.SuppressLint;
import android.content.Context;

import com.app.baseframework.net.NetRequest;
import com.app.baseframework.net.NetResponse;
import com.app.baseframework.net.RequestMethod;
import com.app.baseframework.net.bean.NetException;
import com.app.baseframework.net.define.INetResultListener;
import com.app.baseframework.util.ApkUtil;
import com.app.baseframework.view.dialog.CreateDialog;
import com.app.baseframework.view.dialog.ICtrlDialogListener;
import com.app.baseframework.view.toast.ToastTools;

import java.util.List;

import org.json.JSONArray;

/** 判断版本 */
public class JudgmentVersion implements INetResultListener {
	private Context context;
	private String apkUrl;
	private String versionUrl;
	private String path;
	private String apkName;
	private boolean downloadMode = true;
	private boolean isToast = true;

	public JudgmentVersion(Context context, String path, String apkName,
			String apkUrl, String versionUrl, boolean downloadMode,
			boolean isToast) {
		this.context = context;
		this.path = path;
		this.apkName = apkName;
		this.apkUrl = apkUrl;
		this.versionUrl = versionUrl;
		this.downloadMode = downloadMode;
		this.isToast = isToast;
	}

	/** 请求服务器版本 */
	public void requestVersion() {
		NetRequest request = NetRequest.obtain();
		request.setRequestMethod(RequestMethod.Get);
		request.setBaseUrl(versionUrl);
		request.setClazz(null);
		request.setINetResultListener(this);
		request.doRequestAsyn();
	}

	public void compareVersion(int newVersion) {

		// Only a strictly higher code prompts the user; for a server code of 12 and an installed
		// code of 12, the "latest" toast appears instead.
		if (newVersion > ApkUtil.getVersionCode()) {
			// 打开升级对话框
			final CreateDialog mCreateDialog = new CreateDialog(context);
			mCreateDialog.setBaseDialog("检测到有新版本", "确定是否升级?");
			mCreateDialog.setICtrlDialogListener(new ICtrlDialogListener() {
				@Override
				public void dialogOnClick(String data, List<String> dataList) {
					DownloadApk mDownloadApk = new DownloadApk(context, apkUrl,
							path, apkName, downloadMode);
					mDownloadApk.startDownloadApk();
				}
			});
			mCreateDialog.showBaseDialog();
		} else {
			if (isToast) {
				ToastTools.showToast("已是最新版本");
			}
		}
	}

	@Override
	@SuppressLint("NewApi")
	public void iResultSuccess(NetResponse response, String tag) {
		try {
			// The result must be a JSON array string such as [{"verCode":"12"}]; an empty array
			// does nothing, not even a toast.
			JSONArray array = new JSONArray((String) response.getResult());
			if (array.length() > 0) {
				int newVersionCode = Integer.parseInt(array.getJSONObject(0)
						.getString("verCode"));
				compareVersion(newVersionCode);
			}
		} catch (Exception e) {
			e.getMessage();
			if (isToast)
				ToastTools.showToast("检查更新失败，请稍后再试");
		}
	}

	@Override
	public void iResultFailure(NetException ex, String tag) {
		if (isToast)
			ToastTools.showToast("检查更新失败，请稍后再试");
	}

	@Override
	public void iResultStart(String tag) {}
}
