package cn.com.talvonia.update.define;

/**
 * 安装包下载完成（或已下载过）
 */
public interface IDownloadApkListener {
    /**
     * @param filePath 安装包所在目录
     * @param apkName  安装包文件名
     */
    void iDownloadedApk(String filePath, String apkName);
}
