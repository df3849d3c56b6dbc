/*
 * Removes locally cached tasks and templates through DaoGeneratorManager and cleans up their
 * files. clearTask deletes the database rows first. It then deletes files in the image and record
 * directories whose names contain a task id, and last asks the media scanner to rescan the image
 * directory so the gallery drops removed pictures. It also holds one LeaveBean in a static field
 * that every caller shares until it is replaced.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.utils;

import android.content.Intent;
import android.net.Uri;

import cn.com.talvonia.xinjianginnerplugincollect.common.base.ConstantValue;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.LeaveBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.DaoGeneratorManager;

import com.app.baseframework.base.BaseApplication;

import java.io.File;
import java.util.List;

public class CacheUtil {

	private static LeaveBean leaveBean;

	/**
	 * 删除任务对对应的模板
	 * @param rwmbIds
	 *            模板ID列表
	 */
	public static void clearTemplate(List<String> rwmbIds) {
		DaoGeneratorManager.getInstance().deleteTemplate(rwmbIds);
	}

	/**
	 * 1.根据任务xhs删除本地任务 2.根据任务xhs删除已拍摄的相机文件
	 *
	 * @param rwxhs
	 *            任务主键
	 */
	public static void clearTask(List<String> rwxhs) {
		DaoGeneratorManager.getInstance().deleteTask(rwxhs);
		deleteLocadFile(rwxhs, ConstantValue.IMAGE_DIRECTORY, ConstantValue.RECORD_DIRECTORY);
		refreshAlbum();
	}

	/**
	 * 根据路径删除本地文件,有文件在XXX_XXX_XXX文件后面带有cxxx_xxx的格式，删除文件时需要判断文件名是否包含
	 * @param dirs
	 * @return
	 */
	private static boolean deleteLocadFile(List<String> rwxhs, String... dirs) {
		boolean deleteResult = true;

		if (dirs != null && dirs.length > 0) {
			File dir;
			for (String dirPath : dirs) {
				dir = new File(dirPath);
				// Missing directories, and listings that come back null, are skipped.
				if (dir.exists()) {
					File[] files = dir.listFiles();

					if (files != null)
						for (File file : files) {
							for (String rwxh : rwxhs){
								// Matching is by substring, so id "1001" also matches a file named
								// "21001.jpg". The result becomes false if any matched file cannot
								// be deleted.
								if (file.getName().contains(rwxh)){
									if(!file.delete()){
										deleteResult = false;
									}
								}
							}
						}
				}
			}
		}
		return deleteResult;
	}

	/**
	 * 刷新系统相册
	 */
	private static void refreshAlbum() {
		File file = new File(ConstantValue.IMAGE_DIRECTORY);
		Uri localUri = Uri.fromFile(file);
		Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", localUri);
		BaseApplication.app.sendBroadcast(localIntent);
	}

	public static void setLeaveBean(LeaveBean bean) {
		leaveBean = bean;
	}

	public static LeaveBean getLeaveBean() {
		return leaveBean;
	}

}
