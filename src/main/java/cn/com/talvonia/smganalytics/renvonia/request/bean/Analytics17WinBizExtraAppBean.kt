/*
 * Holds an app's name and version as two required, mutable strings.
 */
package cn.com.talvonia.smganalytics.renvonia.request.bean

data class Analytics17WinBizExtraAppBean(
    /**
     * 应用名称
     */
    var appName: String,

    /**
     * 应用版本
     */
    var appVersion: String,
)
