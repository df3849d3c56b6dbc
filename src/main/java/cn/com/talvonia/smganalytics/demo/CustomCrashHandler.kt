/*
 * Installs one eagerly created instance as the default uncaught-exception handler. init stores the
 * context and the handler that was installed before it. uncaughtException reports the error, then
 * hands the same thread and throwable to that earlier handler.
 */
package cn.com.talvonia.smganalytics.demo

import android.content.Context
import cn.com.talvonia.smganalytics.SMGAnalyticsManager

/**
 * 统计 demo 的全局异常处理：未捕获的异常先通过 SMGAnalyticsManager 上报错误统计，
 * 再交给原来的默认处理器（系统照常结束应用）。
 */
class CustomCrashHandler private constructor() : Thread.UncaughtExceptionHandler {

    private var context: Context? = null

    /**
     * init 之前的默认处理器
     */
    private var defaultHandler: Thread.UncaughtExceptionHandler? = null

    companion object {
        private val instance = CustomCrashHandler()

        fun getInstance(): CustomCrashHandler {
            return instance
        }
    }

    fun init(context: Context) {
        this.context = context
        // 重复 init 时不把自己记为原处理器
        if (Thread.getDefaultUncaughtExceptionHandler() !== this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler(this)
        }
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        // If init was never called, context is null and reporting is skipped; if there was no
        // earlier handler, delegation is skipped too.
        context?.let { SMGAnalyticsManager.reportError(it, e) }
        defaultHandler?.uncaughtException(t, e)
    }
}
