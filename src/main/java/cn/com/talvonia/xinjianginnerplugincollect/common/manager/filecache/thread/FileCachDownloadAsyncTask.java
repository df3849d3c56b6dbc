/*
 * Downloads one URL with an HTTP GET into a local file path off the main thread and reports the
 * outcome to an IFileDownLoadListener. doInBackground calls getFileFromUrl, which opens the
 * connection and, on status 200, hands the response stream to readStream to copy it to disk. The
 * result is sent through publishProgress rather than as the task's return value, so
 * onProgressUpdate passes it to the listener on the main thread. The listener gets downloadPath on
 * success, or null on any failure or exception.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.manager.filecache.thread;

import android.os.AsyncTask;

import cn.com.talvonia.xinjianginnerplugincollect.common.manager.filecache.define.IFileDownLoadListener;

import com.app.baseframework.util.StringUtil;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * <p>
 * 功能描述：文件下载任务
 */

public class FileCachDownloadAsyncTask extends AsyncTask<Void, String, Void> {

    private String url;
    private String downloadPath;
    private IFileDownLoadListener listener;

    public FileCachDownloadAsyncTask(String url, String downloadPath, IFileDownLoadListener listener) {
        this.url = url;
        this.downloadPath = downloadPath;
        this.listener = listener;
    }

    /**
     * Copies the whole stream into a file at path, 1024 bytes at a time, and closes both streams
     * even if a write fails. It returns false only for a null stream, since any I/O error
     * propagates as an exception.
     */
    private boolean readStream(InputStream inStream, String path) throws Exception {
        boolean result = false;
        if (inStream != null) {
            FileOutputStream outStream = new FileOutputStream(path);
            try {
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = inStream.read(buffer)) != -1) {
                    outStream.write(buffer, 0, len);
                }
            } finally {
                try {
                    outStream.close();
                } finally {
                    inStream.close();
                }
            }
            result = true;
        }
        return result;
    }

    /**
     * Returns false without any network access when url is blank.
     */
    private boolean getFileFromUrl(String url, String path) throws Exception {
        if (!StringUtil.isBlank(url)) {
            URL uurl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) uurl.openConnection();
            // 5 * 1000 = 5000 ms, for the connect phase and for each read.
            conn.setConnectTimeout(5 * 1000);
            conn.setReadTimeout(5 * 1000);
            conn.setRequestMethod("GET");
            // getInputStream sends the request; for error statuses HttpURLConnection throws here,
            // so such failures reach doInBackground as exceptions rather than reaching the 200
            // check.
            InputStream inStream = conn.getInputStream();
            try {
                if (conn.getResponseCode() == 200) {
                    return readStream(inStream, path);
                }
            } finally {
                // Runs even if readStream throws, so the connection is always released.
                inStream.close();
                conn.disconnect();
            }
        }
        return false;
    }


    @Override
    protected Void doInBackground(Void... params) {
        try {
            if (getFileFromUrl(url, downloadPath)) {
                // Progress, not onPostExecute, carries the result, so the listener runs on the
                // main thread while the Void return stays null.
                publishProgress(downloadPath);
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 下载失败时回调空路径
        publishProgress(new String[]{null});

        return null;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        // A null listener means the download still runs but nobody is told the result.
        if (listener != null) {
            listener.onDownLoadPath(values[0]);
        }
        super.onProgressUpdate(values);
    }
}
