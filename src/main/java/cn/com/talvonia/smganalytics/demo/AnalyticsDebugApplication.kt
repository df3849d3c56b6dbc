/*
 * Application entry point. Once the base application has started, it builds both config beans from
 * the demo constants, hands them to SMGAnalyticsManager, and then initializes CustomCrashHandler
 * with the application context.
 */
package cn.com.talvonia.smganalytics.demo

import cn.com.talvonia.smganalytics.SMGAnalyticsManager
import cn.com.talvonia.smganalytics.umeng.bean.AnalyticsUMConfigBean
import cn.com.talvonia.smganalytics.renvonia.bean.Analytics17WinConfigBean
import com.app.baseframework.base.BaseApplication

class AnalyticsDebugApplication:BaseApplication() {
    override fun onCreate() {
        super.onCreate()
        initAnalytics()
    }


    private fun initAnalytics() {
        val analyticsUMConfigBean = AnalyticsUMConfigBean(AnalyticsDemoConstantValue.ANALYTICS_UM_APP_KEY)
        val analytics17WinConfigBean = Analytics17WinConfigBean(AnalyticsDemoConstantValue.ANALYTICS_17WIN_EVENT_APP,"", false, "ip")

            SMGAnalyticsManager.initAnalytics(applicationContext, analyticsUMConfigBean , analytics17WinConfigBean)

        // Runs after analytics setup, so the crash handler is initialized only once both config
        // beans have been passed to the manager.
        CustomCrashHandler.getInstance().init(applicationContext)
    }
}
