/*
 * Builds analytics records and sends them through SMGAnalytics17WinRequest. Several interface
 * callbacks are left empty. config17WinAnalytics, which initAnalytics also reaches, fills shared
 * fields: the environment flag, app name, user id and IP. Every later request reads these fields,
 * so configuration should come before events are reported. Timed events and pages keep a start
 * timestamp in a persisted map keyed by the app name. The matching end call turns that timestamp
 * into whole seconds, sends one record and drops the entry. All records are assembled by
 * getAnalytics17WinBean.
 */
package cn.com.talvonia.smganalytics.renvonia

import android.content.Context
import android.os.Build
import android.text.TextUtils

import cn.com.talvonia.smganalytics.ISMGAnalytics
import cn.com.talvonia.smganalytics.umeng.bean.AnalyticsUMConfigBean
import cn.com.talvonia.smganalytics.renvonia.bean.Analytics17WinConfigBean
import cn.com.talvonia.smganalytics.renvonia.request.SMGAnalytics17WinRequest
import cn.com.talvonia.smganalytics.renvonia.request.bean.Analytics17WinBean
import cn.com.talvonia.smganalytics.renvonia.request.bean.Analytics17WinBizBean
import cn.com.talvonia.smganalytics.renvonia.request.bean.Analytics17WinBizCommonBean
import cn.com.talvonia.smganalytics.renvonia.request.bean.Analytics17WinBizExtraAppBean
import cn.com.talvonia.smganalytics.renvonia.request.bean.Analytics17WinBizExtraBean
import cn.com.talvonia.smganalytics.renvonia.request.bean.Analytics17WinBizExtraDeviceBean
import cn.com.talvonia.smganalytics.renvonia.utils.DeviceIdUtil
import cn.com.talvonia.smganalytics.renvonia.utils.SMGAnalyticsPreferencesData

import com.app.baseframework.util.ApkUtil

import java.net.URLEncoder

object SMGAnalyticsManager17Win : ISMGAnalytics {
    private val EVENT_TYPE_PAGE = "pv"
    private val EVENT_TYPE_CLICK = "click"

    /**
     * These fields are written by config17WinAnalytics. userUuid17Win may also be filled with the
     * device id while it is empty.
     */
    private var isReleaseEnvironment = false
    private var eventApp17Win = ""
    private var userUuid17Win = ""
    private var IP: String? = null

    override fun config17WinAnalytics(config17Win: Analytics17WinConfigBean) {
        isReleaseEnvironment = config17Win.isReleaseEnvironment
        eventApp17Win = config17Win.eventApp
        userUuid17Win = config17Win.userUuid
        IP = config17Win.IP
    }

    override fun initAnalytics(context: Context, configUM: AnalyticsUMConfigBean?, config17Win: Analytics17WinConfigBean?) {
        initAnalytics(context, "", configUM, config17Win)
    }

    override fun initAnalytics(context: Context, analyticsType: String, configUM: AnalyticsUMConfigBean?, config17Win: Analytics17WinConfigBean?) {
        // A null config keeps whatever settings were stored before. analyticsType and configUM are
        // not used here.
        config17Win?.let { config17WinAnalytics(it) }
    }

    override fun setLogEnable() {
    }

    override fun onResume(context: Context) {
    }

    override fun onPause(context: Context) {
    }

    override fun onEvent(context: Context, eventID: String) {
        SMGAnalytics17WinRequest.request(isReleaseEnvironment, getAnalytics17WinBean(context, EVENT_TYPE_CLICK, null, eventID, null, null))
    }

    override fun onEvent(context: Context, eventID: String, attributes: String) {
        // The single attribute becomes a one-entry map keyed by the event id itself. For example,
        // ("share", "wechat") is sent as {share=wechat}.
        val map = mutableMapOf<String, String>()
        map[eventID] = attributes
        onEvent(context, eventID, map)
    }

    override fun onEvent(context: Context, eventID: String, map: Map<String, String>) {
        SMGAnalytics17WinRequest.request(isReleaseEnvironment, getAnalytics17WinBean(context, EVENT_TYPE_CLICK, null, eventID, map, null))
    }

    override fun onEventObject(context: Context, eventID: String, map: Map<String, *>) {
    }

    override fun onEventValue(context: Context, eventID: String, map: Map<String, String>?, du: Int) {
        SMGAnalytics17WinRequest.request(isReleaseEnvironment, getAnalytics17WinBean(context, EVENT_TYPE_CLICK, null, eventID, map, du.toString()))
    }

    /**
     * Calling start again with the same id overwrites the earlier start time, so only the latest
     * start counts.
     */
    override fun onEventStart(eventID: String) {
        val timestampMap = SMGAnalyticsPreferencesData.getInstance().getEventTimestamp(ApkUtil.getAppName())
        timestampMap.put(eventID, System.currentTimeMillis())
        SMGAnalyticsPreferencesData.getInstance().setEventTimestamp(ApkUtil.getAppName(), timestampMap)
    }

    override fun onEventEnd(context: Context, eventID: String, map: Map<String, String>?) {
        val timestampMap = SMGAnalyticsPreferencesData.getInstance().getEventTimestamp(ApkUtil.getAppName())
        if (timestampMap.containsKey(eventID)) {
            // The stored value is read back through toString().toLong() and becomes a duration in
            // whole seconds by integer division. For example, a start of 1000 ms and an end of
            // 3500 ms gives 2. A span under one second gives 0, which is still sent. If the end
            // time is not after the start, nothing is sent.
            val timeEventStart = timestampMap[eventID].toString().toLong()
            val timeEventEnd = System.currentTimeMillis()
            if (timeEventEnd > timeEventStart) {
                val du = (timeEventEnd - timeEventStart) / 1000
                onEventValue(context, eventID, map, du.toInt())
            }
        }
        // The entry is removed whether or not a record was sent. A second end call without a new
        // start therefore sends nothing.
        timestampMap.remove(eventID)
        SMGAnalyticsPreferencesData.getInstance().setEventTimestamp(ApkUtil.getAppName(), timestampMap)
    }

    override fun setFirstLaunchEvent(context: Context, eventIdList: List<String>) {
    }

    override fun setCatchUncaughtExceptions(isEnable: Boolean) {
    }

    override fun reportError(context: Context, error: String) {
    }

    override fun reportError(context: Context, e: Throwable) {
    }

    override fun setPageCollectionMode(pageMode: String?) {
    }

    /**
     * Pages share the same timestamp map as events, so a viewName equal to an event id overwrites
     * that event's start.
     */
    override fun onPageStart(viewName: String) {
        val timestampMap = SMGAnalyticsPreferencesData.getInstance().getEventTimestamp(ApkUtil.getAppName())
        timestampMap.put(viewName, System.currentTimeMillis())
        SMGAnalyticsPreferencesData.getInstance().setEventTimestamp(ApkUtil.getAppName(), timestampMap)
    }

    override fun onPageEnd(context: Context?, viewName: String) {
        val timestampMap = SMGAnalyticsPreferencesData.getInstance().getEventTimestamp(ApkUtil.getAppName())
        if (timestampMap.containsKey(viewName)) {
            val timeEventStart = timestampMap[viewName].toString().toLong()
            val timeEventEnd = System.currentTimeMillis()
            if (timeEventEnd > timeEventStart) {
                val du = (timeEventEnd - timeEventStart) / 1000
                // A page record carries the page name and duration but no event id or attributes.
                SMGAnalytics17WinRequest.request(isReleaseEnvironment, getAnalytics17WinBean(context, EVENT_TYPE_PAGE, viewName, null, null, du.toString()))
            }
        }
        timestampMap.remove(viewName)
        SMGAnalyticsPreferencesData.getInstance().setEventTimestamp(ApkUtil.getAppName(), timestampMap)
    }

    private fun getAnalytics17WinBean(context: Context?, eventType: String, pageName: String?, eventId: String?, attributes: Map<String, String>?, millisecond: String?): Analytics17WinBean {
        // A null context yields an empty device id.
        val deviceId = if (null != context) (DeviceIdUtil.getDeviceId(context) ?: "") else ""
        // When no user id was configured, the first built record adopts the device id. It is kept
        // for later records until config17WinAnalytics runs again, and it may be empty if the
        // context was null.
        if (TextUtils.isEmpty(userUuid17Win)) {
            userUuid17Win = deviceId
        }
        val common = Analytics17WinBizCommonBean(System.currentTimeMillis().toString(), null, null, userUuid17Win, "Android")
        val deviceInfo = Analytics17WinBizExtraDeviceBean(Build.BRAND + ":" + Build.MODEL, Build.VERSION.RELEASE, deviceId, IP)
        // The app name is URL-encoded as UTF-8 before it is placed in the record.
        val appInfo = Analytics17WinBizExtraAppBean(URLEncoder.encode(ApkUtil.getAppName(), "UTF-8"), ApkUtil.getVersionName())
        val extra = Analytics17WinBizExtraBean(pageName, eventId, attributes, millisecond, deviceInfo, appInfo)
        val biz = Analytics17WinBizBean(common, extra)

        // Apart from eventApp17Win and eventType, the outer fields are fixed constants on every
        // record.
        return Analytics17WinBean("rdcenter", "mobile", eventApp17Win, eventType, "1.0.0", "0", biz)
    }
}
