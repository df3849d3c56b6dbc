/*
 * Downloads an APK, saves it to dirPath/apkName and starts its installation, showing progress
 * either in a notification or in a dialog. It acts as the file listener for the request it starts
 * and takes over the response in iFileDownloadGetResult, which runs off the main thread. The copy
 * loop posts progress Messages to mHandler, whose handler builds and updates the notification or
 * dialog on the handler's thread. A final posted Runnable then closes them.
 */
package com.app.baseframework.upgrade;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.app.baseframework.R;
import com.app.baseframework.manager.NotificationMsgManager;
import com.app.baseframework.net.NetRequest;
import com.app.baseframework.net.define.IFileNetResultListener;
import com.app.baseframework.util.ApkUtil;
import com.app.baseframework.util.FileUtil;
import com.app.baseframework.view.dialog.CreateDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

/** 下载APK */
public class DownloadApk implements IFileNetResultListener {
	private Context context;
	private String url;
	private String dirPath;
	private String apkName;

	private NotificationMsgManager mNotificationMsgManager;
	private int iconResId = 0;
	private boolean isNotifyProgress = true;
	/**
	 * Set from the entity's declared length, which is negative when the server sends none; the
	 * notification reads this field directly rather than from the message.
	 */
	private int fileLength = 0;
	private final int UPDATE_PROGRESS_NOTIFICATION_WHAT = 0xff;
	private final int UPDATE_PROGRESS_DIALOG_WHAT = 0xfe;
	/**
	 * With the check num++ >= MAX_NUM, the 51st read triggers an update and resets the count, so
	 * about 51 KB pass between updates when each read fills the 1024-byte buffer.
	 */
	private final int MAX_NUM = 50;
	private CreateDialog mCreateDialog;
	/**
	 * True routes progress to the notification, false to the dialog.
	 */
	private boolean downloadTipsMode;

	public DownloadApk(Context context, String url, String dirPath,
			String apkName, boolean downloadTipsMode) {
		this.context = context;
		this.url = url;
		this.dirPath = dirPath;
		this.apkName = apkName;
		this.downloadTipsMode = downloadTipsMode;
	}

	public DownloadApk(Context context, String url, String dirPath,
			String apkName, int iconResId, boolean downloadTipsMode) {
		this(context, url, dirPath, apkName, downloadTipsMode);
		this.iconResId = iconResId;
	}

	public DownloadApk(Context context, String url, String dirPath,
			String apkName, int iconResId, boolean isNotifyProgress,
			boolean downloadTipsMode) {
		this(context, url, dirPath, apkName, downloadTipsMode);
		this.iconResId = iconResId;
		this.isNotifyProgress = isNotifyProgress;
	}

	// 开始下载文件
	public void startDownloadApk() {
		NetRequest request = NetRequest.obtain();
		request.setClazz(null);
		request.doFileRequestAsyn(this.url, this);
	}

	@Override
	public void iFileDownloadStart(String url) {}

	@Override
	public void iFileDownloadFinish(String url, String path) {}

	@Override
	public boolean iFileDownloadGetResult(String url, HttpResponse response) {
		try {
			File file = FileUtil.getFile(FileUtil.getFile(dirPath, apkName));
			savaApkFile(response, file);
			// Installation starts only if the copy finished without an exception.
			ApkUtil.installSoftware(file);
		} catch (IllegalStateException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
			// A failed copy leaves a partial file, so it is deleted; an IllegalStateException does
			// not reach this deletion.
			new File(dirPath, apkName).delete();
		}
		// 在主线程关闭，排在已发出的进度消息之后
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				cancelProgress();
			}
		});

		// Returning true marks the response as consumed by this listener.
		return true;
	}

	private void savaApkFile(HttpResponse response, File file)
			throws FileNotFoundException, IOException {

		OutputStream outputStream = new FileOutputStream(file, false);// 建立文件输出流
		HttpEntity entity = response.getEntity();
		fileLength = (int) entity.getContentLength();
		InputStream is = entity.getContent();
		byte buff[] = new byte[1024];

		int num = 0;// 设置下载多次才出刷新一次数据,否则界面遍历周期太快
		int readerLen = 0;// 已下载的文件大小
		int readLen = 0;// 每次读取1024个字节
		while ((readLen = is.read(buff)) > 0) {// 将数据读取到字节数组中
			outputStream.write(buff, 0, readLen);// 将字节数组的字节写入到文件输出流
			readerLen += readLen;
			if (num++ >= MAX_NUM) {// 满足刷新频率，刷新界面
				updateProgress(fileLength, readerLen);
				num = 0;
			}
		}
		outputStream.flush();// 清除缓冲区，将数据写入文件
		outputStream.close();// 关闭文件输出流
		is.close();
	}

	private void updateProgress(int fileLength, int readerLen) {
		if (downloadTipsMode) {
			// Notification mode sends only the byte count; the total comes from fileLength.
			Message msg = mHandler.obtainMessage(UPDATE_PROGRESS_NOTIFICATION_WHAT);
			msg.arg1 = readerLen;
			msg.sendToTarget();
		} else {
			Message msg = mHandler.obtainMessage(UPDATE_PROGRESS_DIALOG_WHAT);
			msg.arg1 = fileLength;
			msg.arg2 = readerLen;
			msg.sendToTarget();
		}

	}

	/**
	 * Created without a Looper argument, so it handles messages on the thread that constructed
	 * this object.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_PROGRESS_NOTIFICATION_WHAT:
				updateNotificationProgress(msg.arg1);
				break;
			case UPDATE_PROGRESS_DIALOG_WHAT:
				updateDialogProgress(msg.arg1, msg.arg2);
				break;
			}
		}
	};

	private void updateNotificationProgress(int readerLen) {
		// The notification is created on the first update; later updates only change its progress
		// bar.
		if (mNotificationMsgManager == null) {
			mNotificationMsgManager = new NotificationMsgManager();
			mNotificationMsgManager.notificationByLayout(iconResId,
					isNotifyProgress, apkName, "" + apkName + "正在下载...");
		}
		mNotificationMsgManager.setProgressBar(R.id.progressbar, fileLength,
				readerLen);
		mNotificationMsgManager.showNotification();
	}

	/** 显示进度弹出框 */
	private void updateDialogProgress(int allLoad, int current) {
		if (mCreateDialog == null) {
			mCreateDialog = new CreateDialog(context);
		}
		mCreateDialog.initUpdateProgress(allLoad, current);
	}

	private void cancelProgress() {
		// Either widget may still be null if no update was sent, for example when the file took
		// fewer than 51 reads.
		if (mNotificationMsgManager != null) {
			mNotificationMsgManager.closeNotification();
		}
		if (mCreateDialog != null) {
			mCreateDialog.closeProgressDialog();
		}
	}

	@Override
	public void iFileDownloadLoading(String url, String totalCount, String currentCount) {}

}
