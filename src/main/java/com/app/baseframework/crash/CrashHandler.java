/*
 * init puts the singleton in front of the previous default uncaught-exception handler and keeps
 * that handler. On a crash it builds one text block with the thread name, app version, device and
 * stack trace, writes it to the day's log file, then passes the exception on to the saved handler.
 */
package com.app.baseframework.crash;

import android.content.Context;
import android.os.Build;

import com.app.baseframework.log.LogInfo;
import com.app.baseframework.log.LogManager;
import com.app.baseframework.log.format.SimpleLogFormatImp;
import com.app.baseframework.util.ApkUtil;
import com.app.baseframework.util.DateUtil;
import com.app.baseframework.util.FileUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

/**
 * 全局异常处理：未捕获的异常连同设备信息写入日志文件，再交给系统默认的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";

    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    /**
     * The holder class is initialized on the first getInstance call, giving one lazily created
     * instance without locking.
     */
    private static class CrashHandlerHolder {
        private static final CrashHandler instance = new CrashHandler();
    }

    public static CrashHandler getInstance() {
        return CrashHandlerHolder.instance;
    }

    public void init(Context context) {
        // Skipping when already installed keeps mDefaultHandler from pointing at this handler,
        // which would otherwise call itself again on every crash.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Catching Throwable keeps a logging failure from stopping the hand-off to the default
        // handler below.
        try {
            StringWriter writer = new StringWriter();
            ex.printStackTrace(new PrintWriter(writer));
            String info = "crash in thread " + thread.getName()
                    + " | version " + ApkUtil.getVersionName() + "(" + ApkUtil.getVersionCode() + ")"
                    + " | " + Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE
                    + "\n" + writer.toString();
            // 同步写入当天的日志文件：交给默认处理器后进程随即结束，来不及等日志线程
            String path = LogManager.getLogger().config.fileDir + FileUtil.SEP + DateUtil.getDateFormat(new Date()) + ".log";
            FileUtil.writeFile(path, new SimpleLogFormatImp().formatOutput(new LogInfo(LogInfo.LEVEL_ERROR, TAG, info)), true);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // With no saved handler, the exception goes no further after logging.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
