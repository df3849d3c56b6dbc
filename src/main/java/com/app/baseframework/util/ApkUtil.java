/*
 * Reads facts about the running app through BaseApplication.app's PackageManager, reports the
 * device model, launches the system installer for an APK file and checks whether another package
 * is installed. The version getters share getPackageInfo, which turns a lookup failure into null,
 * so they fall back to an empty string or 0.
 */
package com.app.baseframework.util;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.app.baseframework.base.BaseApplication;

import java.io.File;

/**
 * 当前应用及已安装应用的信息
 */
public class ApkUtil {

    /**
     * Looks up this app's own package with no extra flags; NameNotFoundException is printed and
     * mapped to null.
     */
    private static PackageInfo getPackageInfo() {
        try {
            return BaseApplication.app.getPackageManager().getPackageInfo(BaseApplication.app.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 应用名称
     */
    public static String getAppName() {
        ApplicationInfo info = BaseApplication.app.getApplicationInfo();
        return BaseApplication.app.getPackageManager().getApplicationLabel(info).toString();
    }

    /**
     * 版本名，取不到时为空串
     */
    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 版本号，取不到时为0
     */
    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 设备型号
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 安装apk，7.0以上经 FileProvider（authority 为 包名.fileProvider）
     */
    public static void installSoftware(File apkFile) {
        if (apkFile == null || !apkFile.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because the installer is started from the application context, not
        // from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(BaseApplication.app, BaseApplication.app.getPackageName() + ".fileProvider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        BaseApplication.app.startActivity(intent);
    }

    /**
     * 指定包名的应用是否已安装
     */
    public static boolean checkApkExist(String packageName) {
        if (StringUtil.isBlank(packageName)) {
            return false;
        }
        try {
            // Only the exception matters here: a package that isn't installed makes
            // getApplicationInfo throw NameNotFoundException.
            BaseApplication.app.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
