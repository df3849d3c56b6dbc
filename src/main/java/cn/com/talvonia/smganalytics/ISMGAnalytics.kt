package cn.com.talvonia.smganalytics

import android.content.Context
import cn.com.talvonia.smganalytics.umeng.bean.AnalyticsUMConfigBean
import cn.com.talvonia.smganalytics.renvonia.bean.Analytics17WinConfigBean

/**
 * Common contract for the dispatcher and each analytics implementation, so the dispatcher can
 * forward every call unchanged to any mix of them.
 */
interface ISMGAnalytics {

    /**
     * Either config may be null. An implementation is handed both and receives the one it does not
     * use as well.
     */
    fun initAnalytics(context: Context, configUM: AnalyticsUMConfigBean?, config17Win: Analytics17WinConfigBean?)

    /**
     * analyticsType selects which implementations are active. SMGAnalyticsManager accepts its
     * ANALYTICS_TYPE_* values and treats anything else as all.
     */
    fun initAnalytics(context: Context, analyticsType: String, configUM: AnalyticsUMConfigBean?, config17Win: Analytics17WinConfigBean?)

    /**
     * Takes no flag, so logging can only be switched on through this contract.
     */
    fun setLogEnable()

    /**
     * The config is non-null here, unlike in initAnalytics.
     */
    fun config17WinAnalytics(config17Win: Analytics17WinConfigBean)

    fun onResume(context: Context)

    fun onPause(context: Context)

    /**
     * 用户行为事件统计分析。
     * 相对于为每个EventID仅仅对应一个计算单元的默认方式，Label 计算是指将事件与属性值同时发送给 友盟 后台，进行后台计算
     *
     * @param context
     * @param eventID 网站上注册的事件Id
     */
    fun onEvent(context: Context, eventID: String)

    /**
     * 用户行为事件统计分析。
     * 相对于为每个EventID仅仅对应一个计算单元的默认方式，Label 计算是指将事件与属性值同时发送给 友盟 后台，进行后台计算
     *
     * @param context
     * @param eventID 网站上注册的事件Id
     * @param attributes   属性值
     */
    fun onEvent(context: Context, eventID: String, attributes: String)

    /**
     * 用户行为事件统计分析。
     * 相对于为每个EventID仅仅对应一个计算单元的默认方式，Label 计算是指将事件与属性值同时发送给 友盟 后台，进行后台计算
     *
     * @param context
     * @param eventID 网站上注册的事件Id
     * @param map     属性键值对映射，key表示属性名称，value表示属性值
     */
    fun onEvent(context: Context, eventID: String, map: Map<String, String>)

    /**
     * 不和自定义事件混合使用
     * @param context
     * @param eventID
     * @param map
     */
    fun onEventObject(context: Context, eventID: String, map: Map<String, *>)

    /**
     * 用户自定义事件统计分析。
     *
     * @param context  上下文
     * @param eventID  事件 id
     * @param map      事件属性和取值
     * @param du       要统计的取值
     */
    fun onEventValue(context: Context, eventID: String, map: Map<String, String>?, du: Int)

    /**
     * 事件统计开始，与onEventEnd配对使用。
     * @param eventID
     */
    fun onEventStart(eventID: String)

    /**
     * 事件统计结束，与onEventStart配对使用。
     * @param context
     * @param eventID
     * @param map
     */
    fun onEventEnd(context: Context, eventID: String, map: Map<String, String>?)

    /**
     * 设置首次启动事件列表，并随首次启动事件发送到服务器
     * @param context
     * @param eventIdList
     */
    fun setFirstLaunchEvent(context: Context, eventIdList: List<String>)

    /**
     * 设置是否捕获未捕获异常
     * @param isEnable
     */
    fun setCatchUncaughtExceptions(isEnable: Boolean)

    /**
     * Reports a plain message, where the overload below takes the Throwable itself.
     */
    fun reportError(context: Context, error: String)

    fun reportError(context: Context, e: Throwable)

    /**
     * 设置页面埋点方式
     * @param pageMode MANUAL or AUTO
     */
    fun setPageCollectionMode(pageMode: String?)

    /**
     * 在进入每个页面时调用。
     * @param viewName
     */
    fun onPageStart(viewName: String)

    /**
     * 在退出每个页面时调用。
     * @param viewName  当前页面名称。
     */
    fun onPageEnd(context: Context?,viewName: String)

}
