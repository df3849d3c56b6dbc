/*
 * Downloads an APK over HTTP into dirPath + apkName and reports completion, progress and loading
 * state to listeners. handleDownloadApk either reports an already finished file, judged by a
 * stored finish flag and a file longer than one byte, or calls requestDownload, which starts an
 * asynchronous file request with this object as its result listener. iFileDownloadGetResult
 * streams the response to disk through savaApkFile, which sends throttled progress messages to
 * mHandler for a notification or a dialog listener. A receiver registered in the constructor can
 * restart the download once on a Wi-Fi broadcast; onDestroy or a successful download unregisters
 * it.
 */
package cn.com.talvonia.update.imps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;

import cn.com.talvonia.update.define.IDownloadApkListener;
import cn.com.talvonia.update.plugin.DownloadApkPreference;
import cn.com.talvonia.update.plugin.NotificationUtils;

import com.app.baseframework.net.NetRequest;
import com.app.baseframework.net.define.IFileNetResultListener;
import com.app.baseframework.util.FileUtil;
import com.app.baseframework.util.NetUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

public class DownloadApkHandler implements IFileNetResultListener {

    private String url;

    private String dirPath;

    private String apkName;

    private IDownloadApkListener downloadApkListener;

    private Context context;

    private BroadcastReceiver netReceiver;

    /**
     * Set from requestDownload until a successful save or an IOException. While it is set,
     * handleDownloadApk and requestDownload start nothing, so repeated calls cannot open a second
     * request.
     */
    private boolean isRequesting = false;

    /**
     * Set in the constructor only when a network is up but is not Wi-Fi, and cleared by
     * requestDownload, so at most one Wi-Fi broadcast triggers a download.
     */
    private boolean isWifiReceiverEnable;

    private boolean isShowProgress = true;

    /**
     * True routes progress to the notification, and false routes it to downloadingListener as
     * dialog updates (see updateProgress).
     */
    private boolean downloadTipsMode = true;

    private int iconResId = 0;

    private boolean isNotifyProgress = true;

    private NotificationUtils notificationUtils;

    /**
     * Content length of the current response, narrowed to int; updateNotificationProgress reads it
     * again as the progress maximum.
     */
    private int fileLength = 0;

    final private int UPDATE_PROGRESS_NOTIFICATION_WHAT = 255;

    final private int UPDATE_PROGRESS_DIALOG_WHAT = 254;

    private final int MAX_NUM = 50;

    private IDownloadingListener downloadingListener;

    /**
     * When false, requestDownload asks downloadingListener to show its loading view.
     */
    private boolean isRemindUpdate = true;

    /**
     * Stops a second unregisterReceiver call after a successful download or onDestroy has already
     * removed the receiver.
     */
    private boolean isReceiverUnRegistered = false;

    /**
     * Set by exitApp; once true, a finished write is no longer marked complete or reported.
     */
    private boolean isExited = false;

    /**
     * Records whether the current connection is non-Wi-Fi data, so the receiver registered here
     * can resume the download on Wi-Fi later.
     */
    public DownloadApkHandler(Context context, String url, String dirPath, String apkName) {
        this.context = context;
        this.url = url;
        this.dirPath = dirPath;
        this.apkName = apkName;
        if (NetUtil.isNetworkAvailable(context) && !NetUtil.isWifi(context))
            isWifiReceiverEnable = true;
        initNetReceiver();
    }

    public void setDownloadingListener(IDownloadingListener downloadingListener) {
        this.downloadingListener = downloadingListener;
    }

    public DownloadApkHandler(Context context, String url, String dirPath, String apkName,
                              int iconResId) {
        this(context, url, dirPath, apkName);
        this.iconResId = iconResId;
    }

    public DownloadApkHandler(Context context, String url, String dirPath, String apkName,
                              int iconResId, boolean isNotifyProgress) {
        this(context, url, dirPath, apkName);
        this.iconResId = iconResId;
        this.isNotifyProgress = isNotifyProgress;
    }

    /**
     * Counts the APK as present only if the stored finish flag is set and the file exists with
     * more than one byte. For example, a zero-length file fails the check, so the flag is reset to
     * false and the next handleDownloadApk downloads again.
     */
    public boolean isApkDownloaded() {
        boolean result = false;
        if (DownloadApkPreference.isApkDownloadFinish()
                && FileUtil.isFileExist(dirPath + apkName)) {
            File file = new File(dirPath + apkName);
            if (file.length() > 1) return true;
        }
        DownloadApkPreference.setApkDownloadFinish(false);
        return result;
    }

    /**
     * Stores the listener and tips mode even while a request is running, but then starts nothing.
     * An already downloaded APK is reported at once, without any network call.
     */
    public void handleDownloadApk(IDownloadApkListener downloadApkListener, boolean isRemindUpdate,
                                  boolean isShowProgress, boolean downloadTipsMode) {
        this.downloadApkListener = downloadApkListener;
        this.downloadTipsMode = downloadTipsMode;
        if (!isRequesting) {
            if (isApkDownloaded()) {
                if (downloadApkListener != null) {
                    downloadApkListener.iDownloadedApk(dirPath, apkName);
                }
            } else {
                startDownloadApk(isRemindUpdate, isShowProgress);
            }
        }
    }

    private void startDownloadApk(boolean isRemindUpdate, boolean isShowProgress) {
        this.isRemindUpdate = isRemindUpdate;
        this.isShowProgress = isShowProgress;
        requestDownload();
    }

    private void initNetReceiver() {
        // Acts only on a net_type extra equal to ConnectivityManager.TYPE_WIFI, and only while
        // isWifiReceiverEnable holds; it then restarts the download with progress hidden.
        netReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int netWorkState = intent.getIntExtra("net_type", 0);
                switch (netWorkState) {
                    case ConnectivityManager.TYPE_WIFI:// WiFi网络
                        if (isWifiReceiverEnable) {
                            isShowProgress = false;
                            requestDownload();
                        }
                        break;
                }
            }
        };
        IntentFilter filter = new IntentFilter("net_change");
        // Registered on the constructor's context, so onDestroy or a successful download must
        // unregister it on that same context.
        context.registerReceiver(netReceiver, filter);
    }

    /**
     * isRequesting is set before the asynchronous call so repeated calls cannot start a second
     * request. The finish flag is cleared first so that isApkDownloaded does not later take an
     * interrupted download as complete.
     */
    private void requestDownload() {
        if (!isRequesting) {
            isRequesting = true;
            isWifiReceiverEnable = false;
            DownloadApkPreference.setApkDownloadFinish(false);
            NetRequest request = NetRequest.obtain();
            request.setClazz(null);
            request.doFileRequestAsyn(url, this);
            if (!isRemindUpdate && downloadingListener != null)
                downloadingListener.iShowDownloading();
        }
    }

    @Override
    public void iFileDownloadStart(String url) {
    }

    @Override
    public void iFileDownloadFinish(String url, String path) {
    }

    /**
     * On a successful save it reports the file, drops the network receiver because no retry is
     * needed, and closes progress. An IOException also closes progress and clears isRequesting so
     * a later call may retry.
     */
    @Override
    public boolean iFileDownloadGetResult(String url, HttpResponse result) {
        try {
            File file = FileUtil.getFile(FileUtil.getFile(dirPath, apkName));
            if (savaApkFile(result, file)) {
                if (downloadApkListener != null)
                    downloadApkListener.iDownloadedApk(dirPath, apkName);
                if (netReceiver != null && !isReceiverUnRegistered) {
                    try {
                        context.unregisterReceiver(netReceiver);
                        isReceiverUnRegistered = true;
                    } catch (IllegalArgumentException ex) {
                        ex.printStackTrace();
                    }
                }
                mHandler.post(cancelProgressTask);
                isRequesting = false;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            mHandler.post(cancelProgressTask);
            isRequesting = false;
        }
        return true;
    }

    /**
     * Overwrites the file (append is false) with the entity content in 1024-byte reads. The nested
     * finally blocks close the input even if closing the output throws.
     */
    private boolean savaApkFile(HttpResponse httpResponse, File file) throws FileNotFoundException,
            IOException {
        boolean result = false;
        OutputStream outputStream = new FileOutputStream(file, false);
        InputStream is = null;
        try {
            HttpEntity entity = httpResponse.getEntity();
            fileLength = (int) entity.getContentLength();
            is = entity.getContent();
            int readLen;
            byte[] buff = new byte[1024];
            int num = 0;
            int readerLen = 0;
            while ((readLen = is.read(buff)) > 0) {
                outputStream.write(buff, 0, readLen);
                readerLen += readLen;
                // report progress only every MAX_NUM + 1 chunks
                if (num++ >= MAX_NUM) {
                    num = 0;
                    updateProgress(fileLength, readerLen);
                }
            }
            outputStream.flush();
        } finally {
            try {
                outputStream.close();
            } finally {
                if (is != null) is.close();
            }
        }
        // The bytes are already written by this point; an exit only withholds the finish flag and
        // the true result.
        if (!isExited) {
            DownloadApkPreference.setApkDownloadFinish(true);
            result = true;
        }
        return result;
    }

    /**
     * The notification message carries only bytes read, because updateNotificationProgress takes
     * the total from the field. The dialog message carries both values.
     */
    private void updateProgress(int fileLength, int readerLen) {
        if (isShowProgress) {
            if (!downloadTipsMode) {
                Message msg = mHandler.obtainMessage(UPDATE_PROGRESS_DIALOG_WHAT);
                msg.arg1 = fileLength;
                msg.arg2 = readerLen;
                msg.sendToTarget();
            } else {
                Message msg = mHandler.obtainMessage(UPDATE_PROGRESS_NOTIFICATION_WHAT);
                msg.arg1 = readerLen;
                msg.sendToTarget();
            }
        }
    }

    @Override
    public void iFileDownloadLoading(String url, String totalCount, String currentCount) {
    }

    /**
     * Builds the notification lazily on the first progress message and then reuses it, so the
     * title and icon are set once.
     */
    private void updateNotificationProgress(int progress) {
        if (notificationUtils == null) {
            notificationUtils = new NotificationUtils(context);
            notificationUtils.setNotification("更新中", apkName + "正在下载...", iconResId);
        }
        notificationUtils.setProgressBar(fileLength, progress);
        notificationUtils.sendNotification();
    }

    /**
     * The listener receives bytes read first and the total second.
     */
    private void updateDialogProgress(int fileLength, int readerLen) {
        if (downloadingListener != null)
            downloadingListener.iUpdateProgress(readerLen, fileLength);
    }

    /**
     * Created when the field is initialised, so it dispatches on the looper of the thread that
     * constructs this object.
     */
    public Handler mHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case UPDATE_PROGRESS_NOTIFICATION_WHAT:
                    updateNotificationProgress(msg.arg1);
                    break;
                case UPDATE_PROGRESS_DIALOG_WHAT:
                    updateDialogProgress(msg.arg1, msg.arg2);
                    break;
            }
        };
    };

    /**
     * 在主线程关闭进度，排在已发出的进度消息之后
     */
    private final Runnable cancelProgressTask = new Runnable() {
        @Override
        public void run() {
            cancelProgress();
        }
    };

    /**
     * Closes whichever progress surface exists; either may be missing if no progress message was
     * handled or no listener was set.
     */
    private void cancelProgress() {
        if (notificationUtils != null) {
            notificationUtils.closeNotification();
        }
        if (downloadingListener != null) {
            downloadingListener.iCloseLoading();
        }
    }

    /**
     * Only unregisters the Wi-Fi receiver, unless a successful download already did so; a running
     * request is not cancelled.
     */
    public void onDestroy() {
        if (context != null && netReceiver != null && !isReceiverUnRegistered) {
            try {
                context.unregisterReceiver(netReceiver);
                isReceiverUnRegistered = true;
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * A download still in progress finishes writing, but it is neither flagged complete nor
     * reported.
     */
    public void exitApp() {
        isExited = true;
    }

    /**
     * Implemented by the caller to show, advance and close a loading view.
     */
    public interface IDownloadingListener {
        void iShowDownloading();

        void iUpdateProgress(int currentLen, int maxLen);

        void iCloseLoading();
    }

}
