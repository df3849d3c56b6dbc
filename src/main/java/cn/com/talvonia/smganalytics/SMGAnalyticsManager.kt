/*
 * Fans each analytics call out to a list of backend implementations that share the ISMGAnalytics
 * interface. initAnalytics fills that list from a type string and initialises every chosen backend
 * with both config beans. It then pushes the 17Win config to those backends. Every other method
 * loops over the list and forwards its arguments unchanged, in list order. Until initAnalytics has
 * run the list is empty, so all other calls do nothing.
 */
package cn.com.talvonia.smganalytics

import android.content.Context
import cn.com.talvonia.smganalytics.umeng.SMGAnalyticsManagerUM
import cn.com.talvonia.smganalytics.umeng.bean.AnalyticsUMConfigBean
import cn.com.talvonia.smganalytics.renvonia.SMGAnalyticsManager17Win
import cn.com.talvonia.smganalytics.renvonia.bean.Analytics17WinConfigBean
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * 将各项统计调用分发给当前启用的统计实现
 */
@Route(path = "/analyticsbundle/analytic")
object SMGAnalyticsManager : ISMGAnalytics {

    /**
     * Type keys accepted by initAnalytics; CURRENT_ANALYTICS_TYPE records the one in effect after
     * init.
     */
    val ANALYTICS_TYPE_UM = "UMengAnalytics"
    val ANALYTICS_TYPE_17WIN = "17WinAnalytics"
    val ANALYTICS_TYPE_ALL = "AllAnalytics"
    var CURRENT_ANALYTICS_TYPE = ANALYTICS_TYPE_ALL
    /**
     * Backends that receive every call, in the order they were added; only initAnalytics adds to
     * it, and nothing here clears it.
     */
    private var currentAnalytics:MutableList<ISMGAnalytics> = mutableListOf<ISMGAnalytics>()
    /**
     * Values meant for setPageCollectionMode.
     */
    val PAGE_MODE_AUTO = "AUTO"
    val PAGE_MODE_MANUAL = "MANUAL"

    override fun initAnalytics(
        context: Context,
        configUM: AnalyticsUMConfigBean?,
        config17Win: Analytics17WinConfigBean?
    ) {
        // Defaults to ANALYTICS_TYPE_ALL, so both backends are registered.
        return initAnalytics(context, ANALYTICS_TYPE_ALL, configUM,config17Win)
    }

    override fun initAnalytics(
        context: Context,
        analyticsType: String,
        configUM: AnalyticsUMConfigBean?,
        config17Win: Analytics17WinConfigBean?)
    {
        CURRENT_ANALYTICS_TYPE = analyticsType
        // Example: "UMengAnalytics" registers only SMGAnalyticsManagerUM, while an unknown string
        // such as "X" registers both backends and resets the recorded type to ALL.
        if (analyticsType == ANALYTICS_TYPE_ALL) {
            currentAnalytics.add(SMGAnalyticsManagerUM)
            currentAnalytics.add(SMGAnalyticsManager17Win)
        } else if (analyticsType == ANALYTICS_TYPE_UM) {
            currentAnalytics.add(SMGAnalyticsManagerUM)
        } else if (analyticsType == ANALYTICS_TYPE_17WIN) {
            currentAnalytics.add(SMGAnalyticsManager17Win)
        } else {
            currentAnalytics.add(SMGAnalyticsManagerUM)
            currentAnalytics.add(SMGAnalyticsManager17Win)
            CURRENT_ANALYTICS_TYPE = ANALYTICS_TYPE_ALL
        }
        // Each backend receives both config beans and can use the one it needs; either bean may be
        // null.
        currentAnalytics.forEach {
            it.initAnalytics(context, configUM, config17Win)
        }
        // Runs only after all backends are initialised, and only when a 17Win config is given.
        config17Win?.let { config17WinAnalytics(it) }
    }

    override fun config17WinAnalytics(config17Win: Analytics17WinConfigBean) {
        // forEach stops at the first exception a backend throws, so the backends after it miss
        // that call.
        currentAnalytics?.forEach {
            it.config17WinAnalytics(config17Win)
        }
    }

    override fun setLogEnable() {
        currentAnalytics?.forEach {
            it.setLogEnable()
        }
    }

    override fun onResume(context: Context) {
        currentAnalytics?.forEach {
            it.onResume(context)
        }
    }

    override fun onPause(context: Context) {
        currentAnalytics?.forEach {
            it.onPause(context)
        }
    }

    override fun onEvent(context: Context, eventID: String) {
        currentAnalytics?.forEach {
            it.onEvent(context, eventID)
        }
    }

    override fun onEvent(context: Context, eventID: String, attributes: String) {
        currentAnalytics?.forEach {
            it.onEvent(context, eventID, attributes)
        }
    }

    override fun onEvent(context: Context, eventID: String, map: Map<String, String>) {
        currentAnalytics?.forEach {
            it.onEvent(context, eventID, map)
        }
    }

    override fun onEventObject(context: Context, eventID: String, map: Map<String, *>) {
        currentAnalytics?.forEach {
            it.onEventObject(context, eventID, map)
        }
    }

    override fun onEventValue(context: Context, eventID: String, map: Map<String, String>?, du: Int) {
        currentAnalytics?.forEach {
            it.onEventValue(context, eventID, map, du)
        }
    }

    override fun onEventStart(eventID: String) {
        // Start and end go to the same list of backends, so each backend sees both halves of the
        // pair.
        currentAnalytics?.forEach {
            it.onEventStart(eventID)
        }
    }

    override fun onEventEnd(context: Context, eventID: String, map: Map<String, String>?) {
        currentAnalytics?.forEach {
            it.onEventEnd(context, eventID, map)
        }
    }
    override fun setFirstLaunchEvent(context: Context, eventIdList: List<String>) {
        currentAnalytics?.forEach {
            it.setFirstLaunchEvent(context, eventIdList)
        }
    }
    override fun setCatchUncaughtExceptions(isEnable: Boolean) {
        currentAnalytics?.forEach {
            it.setCatchUncaughtExceptions(isEnable)
        }
    }
    override fun reportError(context: Context, error: String) {
        currentAnalytics?.forEach {
            it.reportError(context, error)
        }
    }
    override fun reportError(context: Context, e: Throwable) {
        currentAnalytics?.forEach {
            it.reportError(context, e)
        }
    }

    /**
     * Passed through as is, null included; PAGE_MODE_AUTO or PAGE_MODE_MANUAL are the expected
     * values.
     */
    override fun setPageCollectionMode(pageMode: String?) {
        currentAnalytics?.forEach {
            it.setPageCollectionMode(pageMode)
        }
    }

    override fun onPageStart(viewName: String) {
        currentAnalytics?.forEach {
            it.onPageStart(viewName)
        }
    }

    /**
     * The context may be null here and is forwarded to each backend as null.
     */
    override fun onPageEnd(context: Context?,viewName: String) {
        currentAnalytics?.forEach {
            it.onPageEnd(context,viewName)
        }
    }

}
