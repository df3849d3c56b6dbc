/*
 * Stores one boolean flag marking whether the installer download finished, using the inherited
 * preference helpers.
 */
package cn.com.talvonia.update.plugin;

import com.app.baseframework.util.PreferencesUtil;

/**
 * 描述：安装包下载状态的缓存
 * 用处：只有完整下载的安装包才会被安装，未下载完的会被删除
 */
public class DownloadApkPreference extends PreferencesUtil {

    private static final String KEY_APK_DOWNLOAD_FINISH = "KEY_APK_DOWNLOAD_FINISH";

    public static boolean isApkDownloadFinish() {
        // Returns false when the flag was never stored.
        return getBoolean(KEY_APK_DOWNLOAD_FINISH, false);
    }

    public static void setApkDownloadFinish(boolean isFinish) {
        putBoolean(KEY_APK_DOWNLOAD_FINISH, isFinish);
    }
}
