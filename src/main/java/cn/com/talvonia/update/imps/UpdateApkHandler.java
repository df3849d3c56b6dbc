/*
 * Runs the in-app update check: a caller passes version strings and an APK URL, and the handler
 * picks a forced-update dialog, a silent Wi-Fi download followed by an install prompt, or a
 * reminder dialog whose confirm button starts the download. Before anything is shown, a
 * half-finished or empty cached APK for the target version is deleted. A single download handler
 * is built on the first handleUpdateApk call and is shared by every dialog and listener after
 * that. Configure the setters before the first handleUpdateApk call, and call onDestroy when the
 * host goes away.
 */
package cn.com.talvonia.update.imps;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.Button;

import cn.com.talvonia.update.define.IDownloadApkListener;
import cn.com.talvonia.update.define.IForceUpdateExitListener;
import cn.com.talvonia.update.define.IUpdateApkListener;
import cn.com.talvonia.update.plugin.DownloadApkPreference;
import cn.com.talvonia.update.remind.ForceUpdateDialog;
import cn.com.talvonia.update.remind.OnNegativeButtonClick;
import cn.com.talvonia.update.remind.OnPositiveButtonClick;
import cn.com.talvonia.update.remind.RemindUpdateDialog;

import com.app.baseframework.util.ApkUtil;
import com.app.baseframework.util.FileUtil;
import com.app.baseframework.util.NetUtil;

import java.io.File;
import java.io.FilenameFilter;

public class UpdateApkHandler {
    private Context context;
    private FragmentManager manager;
    /**
     * When true, an available update on Wi-Fi is downloaded without asking first, unless manual
     * mode is set.
     */
    private boolean isWifiAutoDownload = true;
    private boolean isUpdateManual = false;//是否手动更新
    private IUpdateApkListener updateApkListener;
    /**
     * Folder under the external cache that holds downloaded APKs; getApkName supplies the file
     * name inside it.
     */
    private String APK_PATH_TALVONIA;
    private String apkNameTitle = "17WinApp";
    /**
     * This is only read when the download handler is created, so it must be set before the first
     * handleUpdateApk call to have any effect.
     */
    private int notificationIconResId = 0;
    private String updateDescription = "";
    /**
     * Passed as the last argument of handleDownloadApk on the Wi-Fi path and the reminder path,
     * but not on the forced path, which always passes false.
     */
    private boolean isNotification = true;
    private IForceUpdateExitListener exitListener;

    public UpdateApkHandler(Context context, FragmentManager manager) {
        this.context = context;
        this.manager = manager;
        // The path ends with a slash because file names are appended directly. For example, title
        // "17WinApp" and version "3.1" give ".../17win/apk/17WinApp-3.1.apk".
        APK_PATH_TALVONIA = context.getExternalCacheDir().getAbsolutePath() + "/17win/apk/";
    }

    /**
     * Created lazily by the first handleUpdateApk call with a valid URL. Later calls reuse it, so
     * the URL and file name from that first call stay in effect for this instance.
     */
    private DownloadApkHandler downloadApkHandler = null;

    /**
     * Holds the instance from the most recent obtain call; each call replaces it.
     */
    public static UpdateApkHandler updateApkHandler;

    public static UpdateApkHandler obtain(Context context, FragmentManager manager) {
        updateApkHandler = new UpdateApkHandler(context, manager);
        return updateApkHandler;
    }

    public UpdateApkHandler setWifiAutoDownload(boolean isWifiAutoDownload) {
        this.isWifiAutoDownload = isWifiAutoDownload;
        return this;
    }

    public UpdateApkHandler setUpdateManual(boolean isUpdateManual) {
        this.isUpdateManual = isUpdateManual;
        return this;
    }

    public UpdateApkHandler setUpdateApkListener(IUpdateApkListener listener) {
        this.updateApkListener = listener;
        return this;
    }

    public UpdateApkHandler setApkNameTitle(String apkNameTitle) {
        this.apkNameTitle = apkNameTitle;
        return this;
    }

    public UpdateApkHandler setNotificationIconRes(int iconResId) {
        this.notificationIconResId = iconResId;
        return this;
    }

    public UpdateApkHandler setUpdateDescription(String description) {
        this.updateDescription = description;
        return this;
    }

    public UpdateApkHandler setNotifyType(boolean notificationMode) {
        this.isNotification = notificationMode;
        return this;
    }

    public UpdateApkHandler setForceUpdateExitListener(IForceUpdateExitListener exitListener) {
        this.exitListener = exitListener;
        return this;
    }

    /**
     * Forces the update when the installed version is lower than hasForceUpdateVersion. For
     * example, installed "2.0.1" against "2.1" compares 2=2, then 0<1, so the result is negative
     * and the update is forced.
     */
    public void handleUpdateApk(String hasForceUpdateVersion, String hasLastestVersion, String apkUrl) {
        //本地版本低于强制更新版本时强制更新
        deleteDisabledApk(APK_PATH_TALVONIA, getApkName(hasLastestVersion));
        // Nothing happens for a non-http(s) URL. The stale-APK cleanup above still runs first.
        if (URLUtil.isNetworkUrl(apkUrl)) {
            if (downloadApkHandler == null) {
                downloadApkHandler = new DownloadApkHandler(context, apkUrl, APK_PATH_TALVONIA, getApkName(hasLastestVersion), notificationIconResId);
            }
            // The second argument is the latest version string, which the private overload below
            // compares against the installed version.
            doUpdateApk(compareVersion(ApkUtil.getVersionName(), hasForceUpdateVersion) < 0, hasLastestVersion);
        }
    }

    /**
     * Same flow as above, except the caller decides whether the update is forced.
     */
    public void handleUpdateApk(boolean forceUpdate, String hasLastestVersion, String apkUrl) {
        deleteDisabledApk(APK_PATH_TALVONIA, getApkName(hasLastestVersion));
        if (URLUtil.isNetworkUrl(apkUrl)) {
            if (downloadApkHandler == null) {
                downloadApkHandler = new DownloadApkHandler(context, apkUrl, APK_PATH_TALVONIA, getApkName(hasLastestVersion), notificationIconResId);
            }
            doUpdateApk(forceUpdate, hasLastestVersion);
        }
    }

    /**
     * Skips every version comparison: both force and availability come from the caller.
     */
    public void handleUpdateApk(boolean forceUpdate, boolean hasUpdateVersion, String hasLastestVersion, String apkUrl) {
        //是否有新版本由调用方直接给出
        deleteDisabledApk(APK_PATH_TALVONIA, getApkName(hasLastestVersion));
        if (URLUtil.isNetworkUrl(apkUrl)) {
            if (downloadApkHandler == null) {
                downloadApkHandler = new DownloadApkHandler(context, apkUrl, APK_PATH_TALVONIA, getApkName(hasLastestVersion), notificationIconResId);
            }
            doUpdateApk(forceUpdate, hasUpdateVersion);
        }
    }

    private void doUpdateApk(boolean forceUpdate, String hasLastestVersion) {
        //版本比较，当前本地版本低于服务器版本，提示更新
        boolean hasUpdateVersion = compareVersion(ApkUtil.getVersionName(), hasLastestVersion) < 0;
        doUpdateApk(forceUpdate, hasUpdateVersion);
    }

    /**
     * Compares dot-separated segments left to right and returns the sign of the first difference.
     * For example, "1.2" vs "1.10" compares 2 with 10 as numbers and returns a negative value, and
     * "1.2" vs "1.2.0" returns 0 because a missing segment counts as "0".
     */
    private static int compareVersion(String local, String remote) {
        String[] a = local.split("\\.");
        String[] b = remote.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            String x = i < a.length ? a[i].trim() : "0";
            String y = i < b.length ? b[i].trim() : "0";
            int c;
            try {
                // Numeric comparison keeps "10" above "9", which a plain string comparison would
                // not.
                c = Long.valueOf(x).compareTo(Long.valueOf(y));
            } catch (NumberFormatException e) {
                // A segment that is not a whole number, such as "0a", falls back to
                // case-insensitive text order, which returns the character difference rather than
                // just -1 or 1.
                c = x.compareToIgnoreCase(y);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private void doUpdateApk(boolean forceUpdate, boolean hasUpdateVersion) {
        // A forced update is shown even with no network and no version check. Otherwise the update
        // proceeds only when there is a newer version and a connection.
        if (forceUpdate) {//强制更新优先
            forceUpdate();
        } else if (hasUpdateVersion && NetUtil.isNetworkAvailable(context)) {//版本比较，当前本地版本低于服务器版本，提示更新
            // The silent download is used only when auto-download is on, manual mode is off, and
            // the connection is Wi-Fi. Every other case gets the reminder dialog first.
            if (isWifiAutoDownload && !isUpdateManual && NetUtil.isWifi(context)) {//在Wifi环境下，且非手动更新
                // Once the download completes, remindInstalLitener shows the install prompt.
                downloadApkHandler.handleDownloadApk(remindInstalLitener, true, false, isNotification);
            } else {//非Wifi环境或者手动更新
                remindUpdateHand();
            }
        }
    }

    /**
     * The version is embedded in the name, so each version gets its own cache file.
     */
    private String getApkName(String hasLastestVersion) {
        return apkNameTitle + "-" + hasLastestVersion + ".apk";
    }

    /**
     * Runs only when the file for the installed version exists. It then removes every file in the
     * APK folder whose text before the first "-" equals the title and whose name contains ".apk".
     */
    private void deleteOldApk() {
        String apkName = getApkName(ApkUtil.getVersionName());

        if (FileUtil.isFileExist(APK_PATH_TALVONIA + apkName)) {
            FilenameFilter apkFileFilter = new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    boolean isSameName = false;
                    if (name != null) {
                        String targetName = name.substring(0, name.indexOf("-"));
                        isSameName = apkNameTitle.equals(targetName) && name.contains(".apk");
                    }
                    return isSameName;
                }
            };

            FileUtil.delete(APK_PATH_TALVONIA, apkFileFilter);
        }
    }

    /**
     * Only the file for the version about to be offered is checked. It is removed if it is empty
     * or if the stored flag says its download never finished, and the flag is reset so the next
     * download starts fresh.
     */
    private void deleteDisabledApk(String filePath, String apkFileName) {
        if (FileUtil.isFileExist(filePath + apkFileName)) {
            File apkFile = new File(filePath + apkFileName);
            if (apkFile.length() < 1 || !DownloadApkPreference.isApkDownloadFinish()) {
                FileUtil.deleteFile(filePath + apkFileName);
                DownloadApkPreference.setApkDownloadFinish(false);
            }
        }
    }

    private RemindUpdateDialog remindUpdateDialog = null;
    /**
     * Callback for the silent Wi-Fi download: the user is asked to install only after the file is
     * complete.
     */
    private IDownloadApkListener remindInstalLitener = new IDownloadApkListener() {
        @Override
        public void iDownloadedApk(String filePath, String apkUrl) {
            remindUpdateInstaller(filePath, apkUrl);
        }
    };

    /**
     * Builds the install prompt shown after a silent download. The dialog instance is reused, so
     * any copy already showing is dismissed before it is given new arguments and handlers.
     */
    private void remindUpdateInstaller(final String filePath, final String fileName) {
        if (remindUpdateDialog == null) {
            remindUpdateDialog = new RemindUpdateDialog();
        } else {
            remindUpdateDialog.dismiss();
        }
        Bundle bundle = new Bundle();
        bundle.putString("key_title", "有新版本更新");
        // The "ready to install" message is added only when the download handler reports the APK
        // as present; otherwise the dialog shows just the title and any description.
        if (downloadApkHandler.isApkDownloaded()) {
            bundle.putString("key_msg", "已在wifi下为您准备好最新安装包，点击安装");
        }
        if (!TextUtils.isEmpty(updateDescription)) {
            bundle.putString("key_description", updateDescription);
        }
        remindUpdateDialog.setArguments(bundle);

        remindUpdateDialog.setCancelable(false);

        remindUpdateDialog.setOnNegativeButtonClick(new OnNegativeButtonClick() {
            @Override
            public void onCancel() {
                // The listener can return true to keep the dialog open after cancel.
                boolean isStopIntercept = false;
                if (updateApkListener != null) {
                    isStopIntercept = updateApkListener.iCancleUpdate();
                }
                if (!isStopIntercept) {
                    remindUpdateDialog.dismiss();
                }
            }
        });

        remindUpdateDialog.setOnPositiveButtonClick(new OnPositiveButtonClick() {
            @Override
            public void onConfirm(Button btnConfirm) {
                // A true return from the listener stops the install, leaving the dialog open with
                // its button still enabled.
                boolean isStopIntercept=false;
                if (updateApkListener != null) {
                    isStopIntercept = updateApkListener.iConfirmUpdate(false);
                }
                if (!isStopIntercept){
                    btnConfirm.setEnabled(false);
                    // The APK path is rebuilt from the two values the download callback reported.
                    File apkFile = FileUtil.getFile(FileUtil.getFile(filePath, fileName));
                    remindUpdateDialog.dismiss();
                    ApkUtil.installSoftware(apkFile);
                }
            }
        });

        // Show failures, for example after the host state is saved, are only logged, so no prompt
        // appears.
        try {
            remindUpdateDialog.show(manager, RemindUpdateDialog.class.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A fresh dialog is built on every call. Its confirm button starts the download, a progress
     * listener mirrors download progress into the dialog, and doInstallLitener installs the file
     * when the download finishes.
     */
    private void forceUpdate() {
        final ForceUpdateDialog forceUpdateDialog = new ForceUpdateDialog();

        Bundle bundle = new Bundle();
        bundle.putString("key_title", "有新版本更新");
        if (downloadApkHandler.isApkDownloaded()) {
            bundle.putString("key_msg", "已为您准备好最新安装包，点击安装");
        }
        if (!TextUtils.isEmpty(updateDescription)) {
            bundle.putString("key_description", updateDescription);
        }
        forceUpdateDialog.setArguments(bundle);
        // This listener is set on the shared download handler, so the most recent forced dialog is
        // the one that receives progress.
        downloadApkHandler.setDownloadingListener(new DownloadApkHandler.IDownloadingListener() {
            @Override
            public void iShowDownloading() {
                forceUpdateDialog.showProgress(context);
            }

            @Override
            public void iUpdateProgress(int currentLength, int maxLength) {
                forceUpdateDialog.setMax(maxLength);
                forceUpdateDialog.setProgress(currentLength);
            }

            @Override
            public void iCloseLoading() {
                forceUpdateDialog.closeProgress();
            }
        });

        // Cancelling does nothing unless an exit listener is set; with one, the app is asked to
        // exit and the download handler is told as well.
        forceUpdateDialog.setOnNegativeButtonClick(new OnNegativeButtonClick() {
            @Override
            public void onCancel() {
                if (exitListener != null) {
                    exitListener.iExitApp();
                    downloadApkHandler.exitApp();
                }
            }
        });

        // The listener's return value is ignored here, unlike the install prompt, so a forced
        // update cannot be intercepted.
        forceUpdateDialog.setOnPositiveButtonClick(new OnPositiveButtonClick() {
            @Override
            public void onConfirm(Button btnConfirm) {
                if (updateApkListener != null) {
                    updateApkListener.iConfirmUpdate(true);
                }
                // Disabling the button stops repeated taps from starting more downloads.
                btnConfirm.setEnabled(false);
                downloadApkHandler.handleDownloadApk(doInstallLitener, false, true, false);
            }
        });
        try {
            forceUpdateDialog.show(manager, ForceUpdateDialog.class.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reminder shown before any download, used off Wi-Fi or in manual mode. Confirming starts the
     * download, and doInstallLitener installs the file when it finishes.
     */
    private void remindUpdateHand() {
        if (remindUpdateDialog == null) {
            remindUpdateDialog = new RemindUpdateDialog();
        } else {
            remindUpdateDialog.dismiss();
        }
        Bundle bundle = new Bundle();
        bundle.putString("key_title", "有新版本更新");
        if (downloadApkHandler.isApkDownloaded()) {
            bundle.putString("key_msg", "已在wifi下为您准备好最新安装包，点击安装");
        }
        if (!TextUtils.isEmpty(updateDescription)) {
            bundle.putString("key_description", updateDescription);
        }
        remindUpdateDialog.setArguments(bundle);

        remindUpdateDialog.setCancelable(false);

        remindUpdateDialog.setOnNegativeButtonClick(new OnNegativeButtonClick() {
            @Override
            public void onCancel() {
                // The return value is ignored, so the dialog is always dismissed on cancel.
                if (updateApkListener != null) {
                    updateApkListener.iCancleUpdate();
                }
                remindUpdateDialog.dismiss();
            }
        });

        remindUpdateDialog.setOnPositiveButtonClick(new OnPositiveButtonClick() {
            @Override
            public void onConfirm(Button btnConfirm) {
                if (updateApkListener != null) {
                    updateApkListener.iConfirmUpdate(false);
                }
                btnConfirm.setEnabled(false);
                // The dialog is closed right after the download starts, so progress is reported
                // only through whatever the download handler shows.
                downloadApkHandler.handleDownloadApk(doInstallLitener, true, true, isNotification);
                remindUpdateDialog.dismiss();
            }
        });

        try {
            remindUpdateDialog.show(manager, RemindUpdateDialog.class.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Callback for user-confirmed downloads: installs immediately with no further prompt.
     */
    private IDownloadApkListener doInstallLitener = new IDownloadApkListener() {
        @Override
        public void iDownloadedApk(String filePath, String apkUrl) {
            File apkFile = FileUtil.getFile(FileUtil.getFile(filePath, apkUrl));
            ApkUtil.installSoftware(apkFile);
        }
    };

    /**
     * Lets the shared download handler release its resources; this is safe to call before any
     * update was handled.
     */
    public void onDestroy() {
        if (downloadApkHandler != null) {
            downloadApkHandler.onDestroy();
        }
    }
}
