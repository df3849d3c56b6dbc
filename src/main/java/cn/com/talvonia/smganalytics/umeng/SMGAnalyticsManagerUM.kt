/*
 * Implements ISMGAnalytics by forwarding events, errors and page calls to MobclickAgent and
 * UMConfigure. initAnalytics (or setPageCollectionMode) stores the page mode in currentPageMode.
 * The resume, pause and page start/end calls check that field and pass through only in manual
 * mode. Timed events do not use the SDK's own timing. onEventStart saves a start timestamp in
 * SMGAnalyticsPreferencesData under the app name, and onEventEnd reads it back and reports the
 * elapsed whole seconds through onEventValue, so a start must come before its end.
 */
package cn.com.talvonia.smganalytics.umeng

import android.content.Context
import android.text.TextUtils
import cn.com.talvonia.smganalytics.ISMGAnalytics
import cn.com.talvonia.smganalytics.SMGAnalyticsManager
import cn.com.talvonia.smganalytics.umeng.bean.AnalyticsUMConfigBean
import cn.com.talvonia.smganalytics.renvonia.bean.Analytics17WinConfigBean
import cn.com.talvonia.smganalytics.renvonia.utils.SMGAnalyticsPreferencesData
import com.app.baseframework.util.ApkUtil
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import java.util.LinkedHashMap

/**
 * Description：友盟
 */
object SMGAnalyticsManagerUM : ISMGAnalytics {

    /**
     * 页面采集模式：默认自动采集
     */
    private var currentPageMode: String? = ""

    /**
     * 初始化埋点
     */
    override fun initAnalytics(context: Context, configUM: AnalyticsUMConfigBean?, config17Win: Analytics17WinConfigBean?) {
        // Delegates with an empty analyticsType, which the overload below does not read.
        initAnalytics(context, "", configUM, config17Win)
    }

    /**
     * 初始化埋点
     */
    override fun initAnalytics(context: Context, analyticsType: String,
                               configUM: AnalyticsUMConfigBean?, config17Win: Analytics17WinConfigBean?) {

        // Nothing is set up when configUM is null, and config17Win is ignored here.
        configUM?.let {
            UMConfigure.init(context, it.appkey, "Talvonia", UMConfigure.DEVICE_TYPE_PHONE, "")//统计SDK初始化
            // Logging is switched off on every init, so setLogEnable only takes effect if it is
            // called after initAnalytics.
            UMConfigure.setLogEnabled(false)
            // 页面采集模式
            setPageCollectionMode(it.pageMode)
        }
    }

    /**
     * 设置调试模式
     */
    override fun setLogEnable() {
        UMConfigure.setLogEnabled(true)
    }

    /**
     * 页面统计，开始。在SDK为手动统计下起作用。
     */
    override fun onResume(context: Context) {
        // In auto mode, or before any mode is set while currentPageMode is still empty, this does
        // nothing.
        if (TextUtils.equals(currentPageMode, SMGAnalyticsManager.PAGE_MODE_MANUAL)) {
            MobclickAgent.onResume(context)
        }
    }

    /**
     * 页面统计，结束。在SDK为手动统计下起作用。
     */
    override fun onPause(context: Context) {
        if (TextUtils.equals(currentPageMode, SMGAnalyticsManager.PAGE_MODE_MANUAL)) {
            MobclickAgent.onPause(context)
        }
    }

    /**
     * 设置自定义事件
     */
    override fun onEvent(context: Context, eventID: String) {
        MobclickAgent.onEvent(context, eventID)
    }

    /**
     * 设置自定义事件
     */
    override fun onEvent(context: Context, eventID: String, attributes: String) {
        // The single attribute becomes a one-entry map keyed by the event id. For example,
        // ("click2", "custom_attributes") sends {"click2": "custom_attributes"}.
        val valueMap = LinkedHashMap<String, String>()
        valueMap[eventID] = attributes
        onEvent(context, eventID, valueMap)
    }

    /**
     * 设置自定义事件，设置参数
     */
    override fun onEvent(context: Context, eventID: String, map: Map<String, String>) {
        MobclickAgent.onEvent(context, eventID, map)
    }

    /**
     * 设置自定义事件，设置参数
     */
    override fun onEventObject(context: Context, eventID: String, map: Map<String, *>) {
        MobclickAgent.onEventObject(context, eventID, map)
    }

    /**
     * 自定义事件，设置参数和数值
     */
    override fun onEventValue(context: Context, eventID: String, map: Map<String, String>?, du: Int) {
        MobclickAgent.onEventValue(context, eventID, map, du)
    }

    /**
     * 计时事件开始
     */
    override fun onEventStart(eventID: String) {
        // The stored map holds event id → start millis, and a second start for the same id
        // overwrites the earlier time.
        val listTime = SMGAnalyticsPreferencesData.getInstance().getEventTimestamp(ApkUtil.getAppName())
        listTime[eventID] = System.currentTimeMillis()
        SMGAnalyticsPreferencesData.getInstance().setEventTimestamp(ApkUtil.getAppName(), listTime)
    }

    /**
     * 计时事件结束
     */
    override fun onEventEnd(context: Context, eventID: String, map: Map<String, String>?) {
        val listTime = SMGAnalyticsPreferencesData.getInstance().getEventTimestamp(ApkUtil.getAppName())
        if (listTime.containsKey(eventID)) {
            // The stored value is turned into a Long via its string form.
            val timeStart = listTime[eventID].toString().toLong()
            val timeEnd = System.currentTimeMillis()
            // Only a positive span is reported. du is truncated to whole seconds, so 4500 ms gives
            // 4.
            if (timeEnd > timeStart) {
                val du = (timeEnd - timeStart) / 1000
                onEventValue(context, eventID, map, du.toInt())
            }
        }
        // 移除上传key
        listTime.remove(eventID)
        // The map is written back even when no start was found, so an end without a start sends
        // nothing and leaves no entry.
        SMGAnalyticsPreferencesData.getInstance().setEventTimestamp(ApkUtil.getAppName(), listTime)
    }

    /**
     * 设置应用首次启动时追踪的事件ID。
     */
    override fun setFirstLaunchEvent(context: Context, eventIdList: List<String>) {
        MobclickAgent.setFirstLaunchEvent(context, eventIdList)
    }

    /**
     * 设置是否捕获未处理异常
     */
    override fun setCatchUncaughtExceptions(isEnable: Boolean) {
        MobclickAgent.setCatchUncaughtExceptions(isEnable)
    }

    /**
     * 自定义错误上报
     */
    override fun reportError(context: Context, error: String) {
        MobclickAgent.reportError(context, error)
    }

    /**
     * 自定义错误上报
     */
    override fun reportError(context: Context, e: Throwable) {
        MobclickAgent.reportError(context, e)
    }

    /**
     * 页面统计，设置采集模式
     */
    override fun setPageCollectionMode(pageMode: String?) {
        // Null or any unknown value falls to the last branch. It selects auto mode and stores
        // PAGE_MODE_AUTO, so currentPageMode is never left holding an unrecognised value.
        if (pageMode == SMGAnalyticsManager.PAGE_MODE_AUTO) {
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
            currentPageMode = pageMode
        } else if (pageMode == SMGAnalyticsManager.PAGE_MODE_MANUAL) {
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL)
            currentPageMode = pageMode
        } else {
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
            currentPageMode = SMGAnalyticsManager.PAGE_MODE_AUTO
        }
    }

    /**
     * 页面统计 页面跳转。在SDK为手动统计下起作用。
     */
    override fun onPageStart(viewName: String) {
        // Same manual-mode gate as onResume. In auto mode page names are not sent from here.
        if (TextUtils.equals(currentPageMode, SMGAnalyticsManager.PAGE_MODE_MANUAL)) {
            MobclickAgent.onPageStart(viewName)
        }
    }

    /**
     * 页面统计 页面结束。在SDK为手动统计下起作用。
     */
    override fun onPageEnd(context: Context?, viewName: String) {
        if (TextUtils.equals(currentPageMode, SMGAnalyticsManager.PAGE_MODE_MANUAL)) {
            MobclickAgent.onPageEnd(viewName)
        }
    }

    /**
     * Left empty in this object. The config bean is accepted and not used.
     */
    override fun config17WinAnalytics(config: Analytics17WinConfigBean) {
        // 17wang 统计
    }

}
