/*
 * Carries the device name, system version and ID as required strings, while the IP may be null.
 */
package cn.com.talvonia.smganalytics.renvonia.request.bean

data class Analytics17WinBizExtraDeviceBean(
    /**
     * 设备名称
     */
    var deviceName: String,

    /**
     * 设备系统版本
     */
    var deviceVersion: String,

    /**
     * 设备对应唯一ID
     */
    var deviceId: String,

    /**
     * 设备对应IP地址
     */
    var IP: String?,
)
