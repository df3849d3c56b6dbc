/*
 * Checks a remote version endpoint and, when it reports a higher version code than the installed
 * app, either starts an APK download at once (forced update) or shows a dialog that cannot be
 * cancelled and lets the user choose. checkVersion sends an asynchronous GET with this object as
 * the listener. iResultSuccess parses the first element of the returned JSON array and hands its
 * fields to checkVersionResult. The optional IUpdateApkVersionListener hears about each outcome,
 * so set it before checkVersion. isClickedToCheck is one field overwritten per call and read when
 * the response arrives, so overlapping checks share the latest value.
 */
package com.cn.talvonia.taxtemplatebase.common.updateapk;

import android.content.Context;

import com.app.baseframework.net.NetRequest;
import com.app.baseframework.net.NetResponse;
import com.app.baseframework.net.RequestMethod;
import com.app.baseframework.net.bean.NetException;
import com.app.baseframework.net.define.INetResultListener;
import com.app.baseframework.upgrade.DownloadApk;
import com.app.baseframework.util.ApkUtil;
import com.app.baseframework.util.StringUtil;
import com.cn.talvonia.taxtemplatebase.common.updateapk.define.IUpdateApkVersionListener;
import com.cn.talvonia.taxtemplatebase.view.TalvoniaAlertDialog;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateApkVersion implements INetResultListener {
    private Context context;
    private String path;
    private String apkName;
    private String apkUrl;
    private String versionUrl;//检查新版本的地址

    /**
     * Passed to the download only on the user-confirmed path; the forced path does not use it.
     */
    private boolean isNotifyMode = true;//默认通知模式
    private String tag = "checkVersion";
    /**
     * True for a user-triggered check, which skips the server's isAutoCheck gate.
     */
    boolean isClickedToCheck;
    private IUpdateApkVersionListener iUpdateApkVersionListener;

    /**
     * isNotifyMode 是否是通知模式
     */
    public UpdateApkVersion(Context context, String path, String apkName, String apkUrl, String versionUrl, boolean isNotifyMode) {
        this.context = context;
        this.path = path;
        this.apkName = apkName;
        this.apkUrl = apkUrl;
        this.versionUrl = versionUrl;
        this.isNotifyMode = isNotifyMode;
    }

    public void checkVersion(boolean isClickedToCheck) {
        this.isClickedToCheck=isClickedToCheck;
        NetRequest netRequest = NetRequest.obtain();
        netRequest.setRequestMethod(RequestMethod.Get);
        netRequest.setBaseUrl(versionUrl);
        netRequest.setClazz(null);
        netRequest.setTag(tag);
        // Ten-second timeout; a timeout arrives through iResultFailure.
        netRequest.setTimeout(10 * 1000);
        netRequest.setINetResultListener(this);
        netRequest.doRequestAsyn();
    }

    public void setICheckVersionListener(IUpdateApkVersionListener iUpdateApkVersionListener) {
        this.iUpdateApkVersionListener = iUpdateApkVersionListener;
    }

    @Override
    public void iResultSuccess(NetResponse netResponse, String tag) {
        try {
            // Expects the response to be JSON text such as
            // [{"verCode":"12","verName":"1.2","isForce":"0"}]; only index 0 is read, and an empty
            // array produces no listener callback at all.
            JSONArray jsonArray = new JSONArray((String) netResponse.getResult());
            int length = jsonArray.length();
            if (length > 0) {
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                // A non-numeric verCode throws NumberFormatException, and a missing verCode,
                // verName or isForce throws JSONException; both land in the catch and become
                // iCheckFailure.
                int newVersionCode = Integer.parseInt(jsonObject.getString("verCode"));
                String verName = jsonObject.getString("verName");
                String isForce = jsonObject.getString("isForce");

                //自动检查时，isAutoCheck 存在且不为"1"则不触发升级；手动检查始终处理结果
                String isAutoCheck = null;
                String description = null;
                if (jsonObject.has("isAutoCheck"))
                    isAutoCheck = jsonObject.getString("isAutoCheck");
                if (jsonObject.has("description"))
                    description = jsonObject.getString("description");
                // Trace: an automatic check with isAutoCheck "0" reports iNoNewVersion even if a
                // newer build exists, while "1" or an absent key goes on to compare versions.
                if (isClickedToCheck || isAutoCheck == null || StringUtil.equals(isAutoCheck, "1")) {
                    checkVersionResult(newVersionCode, verName, isForce, description);
                } else if (iUpdateApkVersionListener != null)
                    iUpdateApkVersionListener.iNoNewVersion();

            }
        } catch (Exception e) {
            if (iUpdateApkVersionListener != null)
                iUpdateApkVersionListener.iCheckFailure(e.getMessage());
        }
    }

    //==============网络请求接口实现=====================================
    @Override
    public void iResultFailure(NetException netException, String tag) {
        // Network errors reach the listener as the framework's message text.
        if (iUpdateApkVersionListener != null)
            iUpdateApkVersionListener.iCheckFailure(netException.getMsgInfo());
    }

    @Override
    public void iResultStart(String tag) {
    }
    //================网络请求接口实现结束================================
    //===============私有方法

    private void checkVersionResult(int newVersionCode, String verName, String isForce, String description) {
        // Example: server code 12 against installed 11 offers the update; equal or lower codes
        // report iNoNewVersion.
        if (newVersionCode > ApkUtil.getVersionCode()) {
            // 存在新版本
            if (iUpdateApkVersionListener != null)
                iUpdateApkVersionListener.iHasNewVersion();
            // Only the exact string "1" forces the update; the download then starts with no dialog
            // and no confirm or cancel callback.
            if (StringUtil.equals(isForce, "1"))
                new DownloadApk(context, apkUrl, path, apkName, false).startDownloadApk();
            else {
                new TalvoniaAlertDialog(context, 20483)
                        .setTitle("更新")
                        .setCancelble(false)
                        .setContent(StringUtil.isEmpty(description) ? "是否升级到最新版V" + verName + " ？" : description)
                        .setOnTalvoniaDialogClickListener(new TalvoniaAlertDialog.OnTalvoniaDialogClick() {
                            @Override
                            public void onClickPositive() {
                                // The download starts before the listener is told, so
                                // iConfirmUpdate runs after the download has been launched.
                                new DownloadApk(context, apkUrl, path, apkName, 0, isNotifyMode).startDownloadApk();
                                if (iUpdateApkVersionListener != null)
                                    iUpdateApkVersionListener.iConfirmUpdate();
                            }

                            @Override
                            public void onClickNegative() {
                                if (iUpdateApkVersionListener != null)
                                    iUpdateApkVersionListener.iCancleUpdate();
                            }
                        }).show();
            }
        } else {
            if (iUpdateApkVersionListener != null)
                iUpdateApkVersionListener.iNoNewVersion();
        }
    }
}
