package com.app.baseframework.base;

import android.app.Activity;
import android.app.Application;

import com.app.baseframework.crash.CrashHandler;
import com.app.baseframework.log.LogManager;

import java.util.ArrayList;

/**
 * Application subclass that keeps a static list of live activities, so any code can finish them
 * all or finish the top one. It also holds a shared finishCount. onCreate publishes the instance
 * in app and turns logging and debug off; setCrashMode installs CrashHandler only when called.
 */
public class BaseApplication extends Application {
	public static BaseApplication app;

	public BaseApplication() {
		// The static list exists only after this constructor runs; until then the add and drop
		// methods skip the null list.
		mActivityList = new ArrayList<Activity>();
	}

	protected static ArrayList<Activity> mActivityList = null;
	private static int finishCount = 0;

	@Override
	public void onCreate() {
		super.onCreate();
		app = this;
		boolean showLog = false;
		// log
		LogManager.getLogger().setShowLog(showLog);

		LogManager.getLogger().setDebug(showLog);
	}

	public void setCrashMode() {
		// 处理全局异常
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);
	}

	// 增加Activity
	public static void onAddActivity(Activity activity) {
		if(activity!=null&&mActivityList!=null){
			// The first activity added to an empty list resets finishCount to 0.
			if (mActivityList.size() == 0) {
				finishCount = 0;
			}
			mActivityList.add(activity);
		}
	}

	// 减少Activity
	public static void onDropActivity(Activity activity) {
		if(activity!=null&&mActivityList!=null)
		mActivityList.remove(activity);
	}

	// 获取Activity List
	public static ArrayList<Activity> getActivityList() {
		return mActivityList;
	}
	
	//关闭应用
	public static void onExitApplication() {
		for (Activity activity : mActivityList) {
			if(activity!=null)
			activity.finish();
		}
	}

	public static void setFinishCount(int finishCount) {
		BaseApplication.finishCount = finishCount;
	}

	public static int getFinishCount() {
		return finishCount;
	}

	// 关闭多个Activity
	public static void finishMultActivity(int value) {
		// For example, value 3 stores 2 in finishCount and finishes only the topmost activity;
		// value 0 or less does nothing.
		if (value > 0) {
			finishCount = value - 1;
			Activity activity = mActivityList.get(mActivityList.size() - 1);
			if (activity != null)
				activity.finish();
		}
	}
}
