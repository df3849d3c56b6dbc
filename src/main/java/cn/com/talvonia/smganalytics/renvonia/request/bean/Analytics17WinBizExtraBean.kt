/*
 * Combines page, event id, string attributes and a string timestamp with nested device and app
 * beans in one mutable data class.
 */
package cn.com.talvonia.smganalytics.renvonia.request.bean

/**
 * Only the device and app beans are required; every other field may be null.
 */
data class Analytics17WinBizExtraBean(
    /**
     * 页面地址
     */
    var pageName: String?,

    /**
     * 事件名称
     */
    var eventId: String?,

    /**
     * 相应事件参数
     */
    var attributes: Map<String, String>?,

    /**
     * 相应日志上报时间戳
     */
    var millisecond: String?,

    /**
     * 设备信息
     */
    var deviceInfo: Analytics17WinBizExtraDeviceBean,

    /**
     * APP信息
     */
    var appInfo: Analytics17WinBizExtraAppBean,
)
