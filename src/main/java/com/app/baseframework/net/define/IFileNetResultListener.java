/*
 * Callbacks for one file download, each carrying the url so one listener can serve several
 * downloads.
 */
package com.app.baseframework.net.define;

import org.apache.http.HttpResponse;

/**
 * 文件下载回调（在下载线程中调用）
 */
public interface IFileNetResultListener {

    void iFileDownloadStart(String url);

    /**
     * 下载失败时 path 为 null
     */
    void iFileDownloadFinish(String url, String path);

    /**
     * 拿到响应，返回true表示已自行处理，不再保存到默认目录
     */
    boolean iFileDownloadGetResult(String url, HttpResponse response);

    /**
     * Progress counts arrive as strings, so a listener must parse them to compute a ratio.
     */
    void iFileDownloadLoading(String url, String totalCount, String currentCount);
}
